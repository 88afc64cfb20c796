/*
 * Holds a drawer section's label and icon resource id, set once through the all-arguments
 * constructor and read through getters.
 */
package com.ralvitix.whatishot.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One section of the navigation drawer: its name and icon.
 */
@Getter
@AllArgsConstructor
public class DrawerItem {
	private String name;
	private int iconRes;
}
