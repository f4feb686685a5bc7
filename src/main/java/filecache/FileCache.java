package filecache;

import java.io.File;

/**
 * Folder of the web clients' response cache.
 */
public class FileCache {

	private static File directory;

	public static void init(File directory) {
		FileCache.directory = directory;
	}

	/**
	 * Null until init has been called.
	 */
	public static File getDirectory() {
		return directory;
	}
}
