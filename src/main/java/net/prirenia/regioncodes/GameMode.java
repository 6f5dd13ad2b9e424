/*
 * The two quiz modes kept in Game.mode: CLASSIC and YESNO.
 */
package net.prirenia.regioncodes;

public enum GameMode {
	CLASSIC, YESNO
}
