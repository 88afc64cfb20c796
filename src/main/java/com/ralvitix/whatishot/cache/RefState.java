/*
 * Reference count and kill flag shared by one bitmap's drawables.
 */
package com.ralvitix.whatishot.cache;

class RefState {
    boolean destroyed;
    int refCount;
}
