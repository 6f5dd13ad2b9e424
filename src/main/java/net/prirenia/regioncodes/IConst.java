/*
 * An empty interface that declares no constants or methods.
 */
package net.prirenia.regioncodes;

public interface IConst {
}
