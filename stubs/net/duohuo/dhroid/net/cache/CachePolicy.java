/*
 * Stand-in for the dhroid framework's cache policies: a small replacement written for this app.
 * DhNet keeps the last good reply to each request in memory.
 */
package net.duohuo.dhroid.net.cache;

public enum CachePolicy {
	/** Answers from the last good reply to the same request when the request fails. */
	POLICY_ON_NET_ERROR,
	/** Shows the last good reply to the same request at once, then refreshes from the network. */
	POLICY_CACHE_AndRefresh
}
