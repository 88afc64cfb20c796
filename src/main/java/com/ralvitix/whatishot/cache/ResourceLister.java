package com.ralvitix.whatishot.cache;

import android.content.Context;

import java.util.ArrayList;

/**
 * Lists the resources found at a location.
 */
public interface ResourceLister {
    /**
     * Loads the list of resources at the given location.
     *
     * @param c the context to use.
     * @param location the location of the resources.
     */
    public ArrayList loadList(Context c, String location);
}
