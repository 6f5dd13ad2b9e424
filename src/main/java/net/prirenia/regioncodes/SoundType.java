/*
 * The outcome of an answer; Game plays the acknowledge tone for RIGHT and the negative tone
 * otherwise.
 */
package net.prirenia.regioncodes;

public enum SoundType {
	RIGHT, WRONG
}
