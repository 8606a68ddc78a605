package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPMessageBox;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;

/**
 * This utility class is used to create an LDAP context for use by ldapConnection objects.
 */

public class JndiLdapUtil {

       /**
        * Default truststore file name. It is kept when OSTYPE is set to something other than
        * linux.
        */
       private String filename = "jssecacerts";
       private String User, OS;
       private static final String LINUX = "linux";
       private static final String DEF_CLEARPORT = ":389";
       private static final String DEF_SSLPORT = ":636";
       private static final String LDAP_PROTOCOL = "ldap://";
       private static final String KEYSTORE_SYSTEM = "system";
       private static final String KEYSTORE_IMANAGER = "imanager";
       /**
        * Ordered truststore modes to try for SSL. "dsds" matches neither KEYSTORE_SYSTEM nor
        * KEYSTORE_IMANAGER, so the loop leaves the socket-factory property alone, and with one
        * entry it makes a single SSL attempt.
        */
       private String[] ctxCreateKeystorePriorityArr = {"dsds"};

       public static final String LDAP_SERVER_EDIR_SEMANTICS_OID = "2.16.840.1.113719.1.513.4.5";
       public static final String rootCertPath = "/root/.novell";

       /**
        * Chooses a per-user truststore path in filename and creates its directory when it does not
        * exist.
        */
       public JndiLdapUtil() {
       	OS = System.getenv("OSTYPE");
       	// The field initializer for homepath has already run, so this value stands. It is null if
       	// user.home is unset.
       	homepath = System.getProperty("user.home");
       	// An unset OSTYPE is treated as Windows, hence the backslash paths.
       	if(null == OS) {
       		User = System.getProperty("user.name");
       		if(null != homepath) {
       			File tmpfile = new File(homepath+"\\Novell\\");
       			File filecreate = new File(homepath+"\\Novell\\\\DNSDHCP\\");
       			if(!filecreate.exists()) {
       				filecreate.mkdirs();
       				try {
						// The attrib calls mark both folders hidden and system. They run only when
						// the DNSDHCP folder had to be created.
						Runtime.getRuntime().exec("attrib +a +s +h \""+tmpfile.getAbsolutePath().toString()+"\"");
						Runtime.getRuntime().exec("attrib +a +s +h \""+filecreate.getAbsolutePath().toString()+"\"");
					} catch (Exception e) {
						e.printStackTrace();
					}
       			}
       			filename = homepath+"\\Novell\\\\DNSDHCP\\"+"jssecacerts-"+User;
       		} else {
       			filename = "jssecacerts-"+User;
       		}
       	} else {
       		// Only linux is handled here. Any other OSTYPE keeps the default filename.
       		if(OS.equalsIgnoreCase(LINUX)) {
       			User = System.getenv("LOGNAME");
       			// Root's truststore goes under rootCertPath rather than its home directory.
       			if(null != User && User.equals("root")) {
       				File filecreate = new File(rootCertPath+"/DNSDHCP/");
       				if(!filecreate.exists()) {
       					filecreate.mkdirs();
       				}
       				filename = rootCertPath+"/DNSDHCP/"+"jssecacerts-"+User;
       			} else if(null != User) {
       				File filecreate = new File(homepath+"/.novell/DNSDHCP/");
       				if(!filecreate.exists()) {
       					filecreate.mkdirs();
       				}
       				filename = homepath+"/.novell/DNSDHCP/"+"jssecacerts-"+User;
       			} else {
       				filename = "jssecacerts-"+User;
       			}
       		}
       	}
       }

       /**
        * Creates an LDAP directory context.
        *
        * @param userLdapName the user-name, or null
        * @param userPassword the user-password, or null
        * @param userLdapAccessDomain the address and optional port for the LDAP server
        *                             (e.g.: ldap://ldap.example:389)
        *
        * @param defClearPort optional String specifies a special port to use for non-SSL
        *                           connection attempts.  If null, conventional 389 is used.
        *
        * @param defSSLPort optional String specifies a special port to use for SSL-based
        *                           connection attempts.  If null, conventional 636 is used.
        *
        * @param trySSL specifies whether the created connection should attempt use ssl
        *
        * @param additionalProps optional parameter specifies additional Properties to
        *               be used on behalf of this context; they replace properties
        *               set from the other parameters
        *
        * @return the created context, or null on failure
        */
       public DirContext createJNDILDAPContext( String userLdapName,
                                                        String userPassword,
                                                        String userLdapAccessDomain,
                                                        String defClearPort,
                                                        String defSSLPort,
                                                        boolean trySSL,
                                                        Properties additionalProps )
          {
             DirContext dirCtx = null;
             Properties ldapProperties = new Properties();
             // If the control cannot be built, controls stays null and the context is created
             // without it.
             Control eDirSemanticsControl =
                createSimpleControl( LDAP_SERVER_EDIR_SEMANTICS_OID );
             Control[] controls = null;
             if( eDirSemanticsControl != null ) {
                controls = new Control[] { eDirSemanticsControl };
             }
             boolean usingSSL = false;

             if (trySSL) {
                usingSSL = true;
                if (ctxCreateKeystorePriorityArr == null) {
                }
             }

             // fix the accessDomain string to use the right port if it's missing
             String portedAccessDomain;
             if( (userLdapAccessDomain.toLowerCase().indexOf(LDAP_PROTOCOL)>=0) &&
                 (userLdapAccessDomain.substring(LDAP_PROTOCOL.length()).lastIndexOf(':')>0) ) {
                portedAccessDomain = userLdapAccessDomain;  // no change necessary
             }
             else {
                // port info or protocol is missing -- attempt to fix this up
                if( (userLdapAccessDomain.toLowerCase().indexOf(LDAP_PROTOCOL)<0) &&
                    (userLdapAccessDomain.lastIndexOf(':')>0) ) {
                   // prefix with protocol, no port change needed
                   portedAccessDomain = LDAP_PROTOCOL + userLdapAccessDomain;
                }
                else {
                   String SSLportToUse,ClearportToUse;

                   // missing port info -- make sure it is part of the access domain

                   if( usingSSL ) {
                      // use the configured SSL port (if provided) or default
                      SSLportToUse = (defSSLPort==null?DEF_SSLPORT:(":"+defSSLPort));

                      // if the user-provided accessDomain already contains the ldap:// prefix, use that;
                      // otherwise, assume this is missing and add it in
                      if( userLdapAccessDomain.toLowerCase().indexOf(LDAP_PROTOCOL)>=0 ) {
                         portedAccessDomain = userLdapAccessDomain + SSLportToUse;
                      }
                      else {
                         portedAccessDomain = LDAP_PROTOCOL + userLdapAccessDomain + SSLportToUse;
                      }
                   }
                   else {
                      // use the configured plain text port (if provided) or default
                      ClearportToUse = (defClearPort==null?DEF_CLEARPORT:(":"+defClearPort));

                      // if the user-provided accessDomain already contains the ldap:// prefix, use that;
                      // otherwise, assume this is missing and add it in
                      if( userLdapAccessDomain.toLowerCase().indexOf(LDAP_PROTOCOL)>=0 ) {
                         portedAccessDomain = userLdapAccessDomain + ClearportToUse;
                      }
                      else {
                         portedAccessDomain = LDAP_PROTOCOL + userLdapAccessDomain + ClearportToUse;
                      }
                   }
                }
             }

             ldapProperties.put( Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory" );
             ldapProperties.put( Context.PROVIDER_URL, portedAccessDomain );
             ldapProperties.put( Context.SECURITY_AUTHENTICATION, "simple");

             // JNDI returns the attributes named here as byte[] instead of String, so callers must
             // decode them.
             ldapProperties.put( "java.naming.ldap.attributes.binary", "NetworkAddress dNIPServerIPAddress dNIPFwdList dNIPAlsoNotify  dNIPBlacklistServers dNIPMasterServerIPAddr dNIPRR dNIPConfigOptions dNIPBootParameter dNIPMACAddress dNIPIncludedMAC dNIPExcludedMAC dNIPCfgPreferences dhcpServerIP dNIPClientIdentifier dNIPPublicKey dNIPUISignature NCSCRMPreferredNodes");


             if( userLdapName != null ) {
                ldapProperties.put( Context.SECURITY_PRINCIPAL, userLdapName );
             }

             if( userPassword != null ) {
                ldapProperties.put( Context.SECURITY_CREDENTIALS, userPassword );
             }
             ldapProperties.put( "java.naming.ldap.version", "3" );

             if( usingSSL ) {
                ldapProperties.put(Context.SECURITY_PROTOCOL, "ssl");
             }

             // add in additional properties if present
             if( additionalProps != null ) {
                Enumeration propNameEnum = additionalProps.propertyNames();
                while( propNameEnum.hasMoreElements() ) {
                   Object tKeyObj = propNameEnum.nextElement();
                   if( tKeyObj instanceof String ){
                      String addPropKey = (String)tKeyObj;
                      String addPropVal = additionalProps.getProperty( addPropKey );
                      Object oldPropValue = ldapProperties.setProperty( addPropKey, addPropVal );
                       if( oldPropValue != null ) {
                         String warnMsg1 = "WARNING: former property value for \"" + addPropKey + "\" has been replaced";
                         String warnMsg2 = "   old value: \"" + oldPropValue.toString() +
                            "\"  replaced with new value\"" + addPropVal + "\"";
                      }
                   }
                }
             }

             boolean contextCreated = false;
             int kpidx=0;
             // For SSL, kpidx walks ctxCreateKeystorePriorityArr, one attempt per entry. Without
             // SSL there is exactly one attempt.
             while( !contextCreated ) {
               if( usingSSL ) {
                  // the ssl trust store is passed in via System props
                  String keystore = filename;
                  // This is a JVM-wide property, so it also affects other SSL connections in the
                  // process. It is set again before every attempt.
                  System.setProperty("javax.net.ssl.trustStore", keystore);
                                         if( (ctxCreateKeystorePriorityArr[kpidx]).equals( KEYSTORE_SYSTEM ) ) {
                                                ldapProperties.remove("java.naming.ldap.factory.socket");
                                         }
                                         else if( (ctxCreateKeystorePriorityArr[kpidx]).equals( KEYSTORE_IMANAGER ) ) {
                                                ldapProperties.put("java.naming.ldap.factory.socket","com.novell.emframe.fw.security.SSLSocketFactory_IM");
                                         }
               }

               try {
                  // Controls passed here are connection controls, which are also used on
                  // reconnect.
                  dirCtx = new InitialLdapContext( ldapProperties, controls );
                  contextCreated = true;
                  // try setting the controls again - on the context itself:
                  ((InitialLdapContext)dirCtx).setRequestControls(controls);
                                         // The entry that worked is moved to the front, so the
                                         // next call tries it first.
                                         if( usingSSL ) {
                                                // Reset ctxCreateKeystorePriorityArr so next time we'll use the keystore we know will work
                                                ctxCreateKeystorePriorityArr = resetKeystorePriority(kpidx);
                                         }
               }
               catch( Exception ne ) {
              	 System.out.println("exception "+ne);
                  // A non-SSL failure shows the EALOGIN1 message and returns null.
                  if( !usingSSL ) {
                     // we don't retry on a non-SSL connection failure
                     DNIPMessageBox b = new DNIPMessageBox(DNIPDoc.mainFrame, "ERROR", "EALOGIN1");
                     b.show(); 
                     return dirCtx;
                  }

                  // we must be using SSL
                  if (kpidx < (ctxCreateKeystorePriorityArr.length-1)) {
                     // more keystores are left -- keep on trying
                  }
                  else {
                     String userLdapNameMaybeNULL = (userLdapName!=null?userLdapName:"anonymous");
                     // no keystore left to try
                     return dirCtx;
                  }
               }
               // Reached only after a failed SSL attempt with more entries left.
               kpidx++;
             }
             return dirCtx;
          }

          /**
           * Creates a basic LDAP control for the given OID.
           * @param oid the OID of the control
           *
           * @return the control, or null on any problem
           */
                       public static Control createSimpleControl( String oid )
                       {
                          Control ctrl = null;
                          Class[] strArgClass = { String.class };
                          Object [] strargArray = new Object[1];
                          strargArray[0] = oid;

                          try {
                             Class ctrlDefinition = null;
                             try {
                               // The public class is tried first, and the com.sun class is the
                               // fallback. Any failure, including a missing constructor, yields
                               // null.
                               ctrlDefinition = Class.forName( "javax.naming.ldap.BasicControl");
                             }
                             catch( ClassNotFoundException ckfe ) {
                               ctrlDefinition = Class.forName( "com.sun.jndi.ldap.BasicControl");
                             }
                             Constructor strArgConstructor = ctrlDefinition.getConstructor( strArgClass );
                              ctrl = (Control)strArgConstructor.newInstance( strargArray );
                                                } catch (Exception e) {
                             // ignore; null is returned
                                                }
                          return ctrl;
                       }

       /**
        * Splits on commas and whitespace and keeps only "system" and "imanager", in any case, in
        * the given order. Empty or unrecognised input gives an empty array. Duplicates are kept.
        */
       private String[] parseKeystorePriority(String inkeystorePriority) {
               ArrayList tkeyList = new ArrayList();
               // Pick apart the keystore priority list. If neither, don't add anything.
               StringTokenizer st = new StringTokenizer(inkeystorePriority, ", \t\n\r\f");
               while (st.hasMoreTokens()) {
                 String keystoreType = st.nextToken();
                 if (keystoreType.equalsIgnoreCase(KEYSTORE_SYSTEM)) {
                   tkeyList.add(KEYSTORE_SYSTEM);
                   continue;
                 }
                 if (keystoreType.equalsIgnoreCase(KEYSTORE_IMANAGER)) {
                   tkeyList.add(KEYSTORE_IMANAGER);
                   continue;
                 }
               }
               String[] keystoreArr = new String[tkeyList.size()];
               keystoreArr = (String[])tkeyList.toArray(keystoreArr);
               return keystoreArr;
       }

       /**
        * Moves the entry at bestIdx to the front and keeps the others in their order. Example: [a,
        * b, c] with bestIdx 2 gives [c, a, b]. bestIdx must be a valid index.
        */
       private String[] resetKeystorePriority(int bestIdx) {
               String[] newKeystorePriorityArr = new String[ctxCreateKeystorePriorityArr.length];
               newKeystorePriorityArr[0] = ctxCreateKeystorePriorityArr[bestIdx];
               int newi=1;
               for (int curi=0; curi < ctxCreateKeystorePriorityArr.length; curi++) {
                       if (curi != bestIdx) {
                               newKeystorePriorityArr[newi] = ctxCreateKeystorePriorityArr[curi];
                               newi++;
                       }
               }
               return newKeystorePriorityArr;
       }
       /**
	 * HOME PATH
	 */
	public String homepath ="";
}
