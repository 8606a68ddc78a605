package com.novell.java.security;

/**
 * Stand-in for the client's identity: a name within a scope (user -> tree -> "[NDS]").
 */
public class Identity
{
	String name;
	Identity scope;

	public Identity(String name, Identity scope)
	{
		this.name = name;
		this.scope = scope;
	}

	public String getName() { return name; }

	public Identity getScope() { return scope; }

	public String toString() { return scope == null ? name : name + " (" + scope + ")"; }
}
