/*
 * Stand-in for the dhroid framework's preference bean base class: a small replacement written
 * for this app, which only extends it.
 */
package net.duohuo.dhroid.util;

public class Perference {
}
