// Stand-in for the personalization server's com.hp.personalization.api.PersonalizationFetchStrategy: how much of a personalization is fetched.
package com.hp.personalization.api;

public enum PersonalizationFetchStrategy {
	/** the items of the personalization, each fetched by its name */
	ITEM
}
