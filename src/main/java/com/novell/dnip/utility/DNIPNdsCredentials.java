/*
 * Finds the directory trees where the running process holds authenticated identities, opens a
 * naming context on one chosen tree, and resolves the logged-in user's object there. getTreeList
 * reads identities from Authenticator, keeps those whose scope chain reaches NDS_SCOPE_NAME, and
 * maps each upper-cased tree name to the identity's name, which serves as the user DN.
 * getTreeDirContext must run before the user getters: it closes the previous tree's contexts,
 * builds that map on demand, looks up the user DN and splits it into name and container.
 * getUserDirContext caches the user object's context per tree, and userIsSupervisor queries
 * effective rights between the tree root and that object.
 */
package com.novell.dnip.utility;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.service.nds.NdsObject;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class DNIPNdsCredentials {

	/**
	 * Scope name that isNDSScope looks for along each identity's scope chain.
	 */
	public static final String NDS_SCOPE_NAME = "[NDS]";
	String treeName = null;
	DirContext dirContext = null;
	DirContext initialContext = null;
	DirContext userContext = null;
	String userDN;
	String userName = null;
	String userCtx;
	Identity[] ndsIdentities = null;
	/**
	 * Null until the first getTreeList call, which rebuilds it each time it runs.
	 */
	Hashtable treeAndUserNames = null;

	/**
	 * Returns null, not an empty Vector, when Authenticator reports no identities; if identities
	 * exist but none is in the scope, the result is empty.
	 */
	public Vector getTreeList() {

		String ldapTreeName;
		Vector treeNames = null;
		ndsIdentities = Authenticator.getIdentities();
		if (null != ndsIdentities && ndsIdentities.length > 0) {

			treeNames = new Vector();
			treeAndUserNames = new Hashtable();
			for (int i = 0; i < ndsIdentities.length; i++) {
				ldapTreeName = ndsIdentities[i].getScope()
						.getName();
				if (this.isNDSScope(ndsIdentities[i])) {

					treeNames.addElement(ldapTreeName);
					// The key is upper-cased so getTreeDirContext matches tree names
					// case-insensitively, e.g. "example_tree" and "EXAMPLE_TREE" reach the same
					// entry; a repeated tree keeps the last identity's name.
					treeAndUserNames.put(ldapTreeName.toUpperCase(),
							ndsIdentities[i].getName());
				}
			}
		}

		return treeNames;
	}

	/**
	 * Checks the identity itself first, then each scope above it via getScope(), stopping at the
	 * first name equal to NDS_SCOPE_NAME or when the chain ends in null.
	 */
	public boolean isNDSScope(Identity ndsIdentity) {

		boolean nds = false;
		Identity scope = ndsIdentity;
		while (null != scope) {
			if (scope.getName().equals(NDS_SCOPE_NAME)) {
				nds = true;
				break;
			}
			scope = scope.getScope();
		}
		return nds;
	}

	public DirContext getTreeDirContext(String tree)
			throws DNIPDBAccessException {

		this.treeName = tree;
		// Closes and clears the previous tree's contexts and user so getUserDirContext looks the
		// user up again in the new tree.
		if (null != dirContext) {
			try {
				dirContext.close();
			} catch (NamingException closeEx) {
				// The previous context is discarded either way.
			}
		}
		if (null != initialContext) {
			try {
				initialContext.close();
			} catch (NamingException closeEx) {
				// The previous context is discarded either way.
			}
		}
		dirContext = null;
		initialContext = null;
		userName = null;
		userContext = null;

		try {
			if (null == treeAndUserNames) {
				// If there are no identities the map stays null and the method returns a null
				// context.
				getTreeList();
			}

			if (null != treeAndUserNames) {

				// A tree with no identity gives a null userDN, so no context is opened and null is
				// returned.
				this.userDN = (String) treeAndUserNames.get(tree.toUpperCase());
				if (null != this.userDN) {
					Hashtable env = new Hashtable();
					env.put(Context.INITIAL_CONTEXT_FACTORY,
							"com.novell.service.nds.naming.NdsInitialContextFactory");
					env.put(Context.PROVIDER_URL, tree);
					// Use the batch size of 32768
					env.put(Context.BATCHSIZE, "32768");
					// The tree root shares the initial context's connection, so that stays open
					// until the next tree is opened.
					initialContext = new InitialDirContext(env);
					// The empty name resolves to the tree root, the context that getUserDirContext
					// and userIsSupervisor query.
					dirContext = (DirContext) initialContext.lookup("");

					// The tokenizer is given the tree's context so getUserName and getUserContext
					// can report the parts of the DN.
					DirNameTokenizer parser = new DirNameTokenizer(dirContext,
							this.userDN);
					this.userName = parser.getUntypedComponent(0);
					this.userCtx = parser.getUntypedContainer(0);
				}
			}
		} catch (NamingException nmEx) {

			throw new DNIPDBAccessException(nmEx);
		}

		return dirContext;
	}

	public String getUserDN() {

		return this.userDN;
	}

	public String getUserName() {

		return this.userName;
	}

	public String getUserContext() {

		return this.userCtx;
	}

	public boolean userIsSupervisor() throws DNIPDBAccessException {
		boolean bSupervisor = false;
		// Calling getUserDirContext first fills userContext for the cast below; with no user the
		// check short-circuits to false.
		if (null != getUserDirContext()
				&& ((NdsObject) dirContext).getObjectEffectiveRights(
						(NdsObject) userContext).hasSupervisor())
			bSupervisor = true;

		return bSupervisor;
	}

	public DirContext getUserDirContext() throws DNIPDBAccessException {
		try {
			if (null == userContext && null != userDN) {
				// Looked up once per tree and kept until getTreeDirContext clears it; dirContext
				// must already be open.
				userContext = (DirContext) dirContext.lookup(userDN);
			}

		} catch (NamingException nmEx) {

			throw new DNIPDBAccessException(nmEx);
		}
		return userContext;
	}

	public static void main(String[] args) {

		DNIPNdsCredentials dnipNdsCr = new DNIPNdsCredentials();
		try {

			dnipNdsCr.getTreeDirContext("example_tree");
			System.out.println(dnipNdsCr.getUserDN() + " has supervisor rights on the tree: "
					+ dnipNdsCr.userIsSupervisor());

		} catch (DNIPDBAccessException e) {

			e.printStackTrace();
		}

	}
}
