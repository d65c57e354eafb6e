/*
 * Stand-in for the more-apps catalogue server, which can't be had here. It serves this folder
 * (all.json and the images that it names) over HTTPS on 127.0.0.1:443 under /moreapps/, the path
 * that Home's catalogue URL names. The JVM that runs the app points the catalogue host at this
 * machine with -Djdk.net.hosts.file and trusts the key store that the build makes
 * (target/moreapps.p12, made by `mvn generate-test-resources`), which is also this server's key.
 * The tests start it; alone, from the project's root: java stubs/moreapps/MoreAppsServer.java
 */
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MoreAppsServer
{
	/**
	 * Starts serving; returns at once when the port is already served (by an earlier start).
	 */
	public static void start() throws Exception
	{
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/moreapps.p12"));
		keyStore.load(in, password);
		in.close();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);

		HttpsServer server;
		try
		{
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		}
		catch (BindException e)
		{
			return;
		}
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		final File folder = new File("stubs/moreapps");
		server.createContext("/moreapps/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws java.io.IOException
			{
				File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
				if (!file.isFile())
				{
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json" : "image/png");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public static void main(String[] args) throws Exception
	{
		start();
	}
}
