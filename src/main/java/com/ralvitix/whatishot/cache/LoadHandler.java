package com.ralvitix.whatishot.cache;

import java.io.InputStream;

/**
 * Receives the data of a load: the stream of a request, or the path of a file.
 */
interface LoadHandler {
    /**
     * Handles one load.
     *
     * @param request the request giving the stream, or null
     * @param stream the data to read, or null when path is given
     * @param path the file to read, or null when stream is given
     */
    void load(LoadRequest request, InputStream stream, String path);
}
