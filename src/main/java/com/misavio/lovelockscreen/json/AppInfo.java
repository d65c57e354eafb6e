/*
 * Mutable record of one catalogue app, filled only through setters. The screens and tests read
 * name, banner, image and packageName: MainActivity shows the name and opens the package's market
 * page.
 */
package com.misavio.lovelockscreen.json;

/**
 * One app of the more-apps catalogue, as Home.parseApp reads it.
 */
public class AppInfo
{
	private String name, banner, category, app, desc, downloads, id, image;
	private String packageName, rating, trackingUrl, url;
	/**
	 * Boxed types let isWeb and order stay null when they are not set.
	 */
	private Boolean isWeb;
	private Integer order;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getBanner()
	{
		return banner;
	}

	public void setBanner(String banner)
	{
		this.banner = banner;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public void setApp(String app)
	{
		this.app = app;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public void setDownloads(String downloads)
	{
		this.downloads = downloads;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public void setIsWeb(Boolean isWeb)
	{
		this.isWeb = isWeb;
	}

	public void setOrder(Integer order)
	{
		this.order = order;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public void setRating(String rating)
	{
		this.rating = rating;
	}

	public void setTrackingUrl(String trackingUrl)
	{
		this.trackingUrl = trackingUrl;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
