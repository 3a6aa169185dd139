/*
 * The saved item's id is at the top level; each file also has its own id, and its size is a long.
 */
package com.belvenix.response;

/**
 * Reply of an upload: the id of what was saved and the files it holds, with their names, sizes and addresses.
 */
public class UploadResponse extends StatusResponse {
    public String id;
    public FileData[] data;

    public static class FileData {
        public String id;
        public String filename;
        public long size;
        public String url;
    }
}
