/*
 * Defines a closeable source of resources that lists its file names and opens a stream for a given
 * file name.
 */
package com.mivelin.multiplayermaster.resource;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface ResourcePack extends Closeable{
	
	public List<String> listFiles() throws IOException;
	public InputStream openStream(String filename) throws IOException;
}
