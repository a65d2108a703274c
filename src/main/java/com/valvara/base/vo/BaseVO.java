package com.valvara.base.vo;

import java.io.Serializable;

/**
 * Common base of the value objects. It only makes them Serializable, so they can travel inside the
 * BaseBundle put into intents and saved instance state. It declares no members, because subclasses
 * such as ApplicationDetails and Topic declare static methods that an instance method here would
 * clash with.
 */
public class BaseVO implements Serializable {
	/**
	 * Subclasses declare their own serialVersionUID. This one covers only the base class.
	 */
	private static final long serialVersionUID = 2871384658719286457L;
}
