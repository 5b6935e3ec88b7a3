// Stand-in for the personalization server's client, com.hp.personalization.client.rich.RemotePersonalizationFactory: keeps the data in a local file per server address.
package com.hp.personalization.client.rich;

import com.hp.personalization.api.Personalization;
import com.hp.personalization.api.PersonalizationFetchStrategy;
import com.mercury.util.proxy.ConnectionProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The personalizations of one server, by key. Instead of a server, the data lives in the file
 * ~/.personalization/&lt;protocol_host_port_path&gt;.ser: getInstance reads it back, and
 * persistPersonalizations writes all personalizations to it.
 */
public class RemotePersonalizationFactory {

	private final File file;
	private final Map<String, Personalization> personalizations;

	private RemotePersonalizationFactory(File file, Map<String, Personalization> personalizations) {
		this.file = file;
		this.personalizations = personalizations;
	}

	/**
	 * A new factory for the server that the properties name, holding what was last persisted for
	 * it.
	 */
	@SuppressWarnings("unchecked")
	public static RemotePersonalizationFactory getInstance(ConnectionProperties properties) {
		String address = properties.getProtocol() + "_" + properties.getHost() + "_" + properties.getPort()
				+ properties.getPath();
		File file = new File(new File(System.getProperty("user.home"), ".personalization"),
				address.replaceAll("[^A-Za-z0-9.-]", "_") + ".ser");
		Map<String, Personalization> personalizations = new HashMap<String, Personalization>();
		if (file.isFile()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				personalizations = (Map<String, Personalization>) in.readObject();
			} catch (IOException e) {
				throw new UncheckedIOException("Cannot read " + file, e);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException("Cannot read " + file, e);
			}
		}
		return new RemotePersonalizationFactory(file, personalizations);
	}

	/**
	 * @return the personalization of that key, a new empty one the first time
	 */
	public synchronized Personalization getPersonalization(String key, PersonalizationFetchStrategy strategy) {
		Personalization personalization = personalizations.get(key);
		if (personalization == null) {
			personalization = new Personalization();
			personalizations.put(key, personalization);
		}
		return personalization;
	}

	public synchronized void persistPersonalizations() {
		file.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(personalizations);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot write " + file, e);
		}
	}
}
