/*
 * Blocking download of a whole HTTP response as text, so on Android it has to run off the main
 * thread.
 */
package com.misavio.lovelockscreen.json;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonFetcher
{
	/**
	 * Returns the body of a GET on url as UTF-8 text; throws on any error or non-200 answer.
	 */
	public static String fetch(String url) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Copies in 8192-byte chunks until read returns -1; a 20000-byte body takes reads of
			// 8192, 8192 and 3616.
			for (int n; (n = in.read(buffer)) != -1;)
			{
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		}
		finally
		{
			// Runs after success and after the non-200 throw alike, releasing the connection
			// either way.
			connection.disconnect();
		}
	}
}
