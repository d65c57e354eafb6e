/*
 * Stand-in for the SvgImageView widget (not served by a registry): a plain ImageView, so the photo
 * shows unmasked instead of cut to the star, heart, flower or circle shape.
 */
package com.meg7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SvgImageView extends ImageView
{
	public SvgImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
