/*
 * Gets a server's TLS certificate by opening a handshake through a trust manager that records the
 * chain, and keeps the first certificate of that chain so it can be added to a per-user keystore
 * file. The constructor picks the keystore path from the OSTYPE variable and the user's home
 * directory. CheckCert loads the keystore, connects, checks the certificate and writes the
 * keystore out; GetCertificate returns the kept certificate; SetCertificate adds it under the host
 * name as alias and saves again. CheckCert must run first, since it sets ks and cert.
 */
package com.novell.dnip.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Fetches the SSL certificate of a server and stores it in a per-user
 * jssecacerts keystore. If the per-user keystore does not exist yet, the
 * jssecacerts or cacerts file in the JVM's lib/security directory is loaded.
 */
public class InstallCert
{
	private String host;
	private int port;
	private char[] passphrase;
	private char[] passphrases = "placeholder".toCharArray();
	private KeyStore ks;
	private String SEP;
	private String User;
	private String OS;
	public static final String LINUX = "linux";
	Certificate cert = null;
	String filename = "jssecacerts";
	String homepath = "";

	/**
	 * Constructor for certificate store initilization.
	 * 
	 * @param host
	 *            Server name for which we want certificate.
	 * @param port
	 *            the port number for the server
	 */
	public InstallCert( String host, String port )
	{
		// A port that is not a number throws NumberFormatException here, before any field but port
		// is set.
		this.port = Integer.parseInt( port );
		this.host = host;
		ks = null;
		OS = System.getenv( "OSTYPE" );
		homepath = System.getProperty( "user.home" );
		// A missing OSTYPE takes the backslash-separated branch; "linux" in any case takes the
		// slash branch; any other value keeps the default filename "jssecacerts" and leaves SEP
		// unset.
		if ( OS == null )
		{
			User = System.getProperty( "user.name" );
			SEP = "\\";
			if ( homepath != null )
			{
				File tmpfile = new File( homepath + "\\Novell\\" );
				File filecreate = new File( homepath + "\\Novell\\\\DNSDHCP\\" );

				// The attrib calls, which set the archive, system and hidden attributes on both
				// directories, run only when the directory is created in this call. Failures from
				// exec are printed, not thrown.
				if ( !filecreate.exists() )
				{
					filecreate.mkdirs();
					try
					{
						Runtime.getRuntime().exec( "attrib +a +s +h " + "\"" + tmpfile.getAbsolutePath().toString() + "\"" );
						Runtime.getRuntime().exec( "attrib +a +s +h " + "\"" + filecreate.getAbsolutePath().toString() + "\"" );
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}
				}
				filename = homepath + "\\Novell\\\\DNSDHCP\\jssecacerts-" + User;
			}
			else
				filename = "jssecacerts-" + User;

		}
		else if ( OS.equalsIgnoreCase( InstallCert.LINUX ) )
		{
			User = System.getenv( "LOGNAME" );
			SEP = "/";
			// Root's keystore always goes under /root, while other users get a directory under
			// their home; both files end in "jssecacerts-" followed by the login name.
			if ( User != null && User.equals( "root" ) )
			{
				File filecreate = new File( "/root/.novell/DNSDHCP/" );
				if ( !filecreate.exists() )
				{
					filecreate.mkdirs();
				}
				filename = "/root/.novell/DNSDHCP/jssecacerts-" + User;

			}
			else if ( User != null )
			{
				File filecreate = new File( homepath + "/.novell/DNSDHCP/" );
				if ( !filecreate.exists() )
				{
					filecreate.mkdirs();
				}
				filename = homepath + "/.novell/DNSDHCP/jssecacerts-" + User;

			}
			else
			// Unknown user: fall back to a file in the working directory
				filename = "jssecacerts-" + User;
		}

	}

	/**
	 * Fetches the server certificate unless the keystore already holds one for the host.
	 * 
	 * @return true if a valid server certificate was fetched, false otherwise.
	 */
	public boolean CheckCert() throws Exception
	{
		// Without a per-user file, the JVM's lib/security jssecacerts is tried, then cacerts, so
		// the first save copies that store into the per-user file.
		File file = new File( filename );
		if ( !file.isFile() )
		{
			String JAVA_HOME = System.getProperty( "java.home" );

			File dir = new File( JAVA_HOME + SEP + "lib" + SEP + "security" );
			file = new File( dir, "jssecacerts" );
			if ( !file.isFile() )
				file = new File( dir, "cacerts" );
		}

		InputStream in = new FileInputStream( file );
		try
		{
			ks = KeyStore.getInstance( KeyStore.getDefaultType() );
			ks.load( in, this.passphrase );
		}
		finally
		{
			in.close();
		}
		SSLContext context = SSLContext.getInstance( "TLS" );
		TrustManagerFactory tmf = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
		tmf.init( ks );
		// The first trust manager from the default factory is wrapped so the server chain is
		// recorded even when normal validation rejects it.
		X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
		SavingTrustManager tm = new SavingTrustManager( defaultTrustManager );
		context.init( null, new TrustManager[]
		{ tm }, null );
		SSLSocketFactory factory = context.getSocketFactory();

		// A keystore entry already stored under the host alias ends the check at once with no
		// connection.
		Certificate cert1 = ks.getCertificate( host );
		if ( cert1 != null )
		{
			return false;
		}
		SSLSocket socket = null;
		try
		{
			socket = (SSLSocket) factory.createSocket( host, port );
		}
		catch ( Exception E )
		{
			return false;
		}

		try
		{

			// An SSLException here, such as a rejected certificate, is ignored because
			// checkServerTrusted has already saved the chain before passing it on; the socket is
			// closed either way.
			socket.startHandshake();
		}
		catch ( SSLException e )
		{
			// Does not require action
			System.out.println();

		}
		finally
		{
			socket.close();
		}
		X509Certificate[] chain = tm.chain;
		if ( chain == null || chain.length == 0 )
			return false;

		MessageDigest sha1 = MessageDigest.getInstance( "SHA1" );
		X509Certificate certx = chain[0];

		try
		{
			// Only expiry is turned into a false result; a certificate that is not yet valid
			// throws CertificateNotYetValidException, which leaves the method.
			certx.checkValidity();
		}
		catch ( CertificateExpiredException e )
		{
			// The system Certificate is expired.
			System.out.println( "The System Certificate is expired" );
			return false;
		}

		sha1.update( certx.getEncoded() );
		// The keystore is written as loaded, before the new certificate is added; SetCertificate
		// adds the entry and saves again.
		OutputStream out = new FileOutputStream( filename );
		try
		{
			ks.store( out, passphrases );
		}
		finally
		{
			out.close();
		}
		cert = certx;
		if ( cert == null )
			System.out.println( "cert is null" );

		return true;
	}

	/**
	 * Function to get the SSL certificate
	 * 
	 * @return Returns object of SSL X.509 certificate class
	 */
	public Certificate GetCertificate()
	{
		try
		{
			return cert;
		}
		catch ( Exception e )
		{
			// Will never be here
			e.printStackTrace();
		}
		return cert;
	}

	/**
	 * Method to set the certificate into the keystore
	 */

	public void SetCertificate()
	{
		// Any failure, including a null ks when CheckCert never ran, is printed and swallowed.
		try
		{
			ks.setCertificateEntry( this.host, cert );
			OutputStream out = new FileOutputStream( filename );

			try
			{
				ks.store( out, this.passphrases );
			}
			finally
			{
				out.close();
			}

		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	private static final char[] HEXDIGITS = "0123456789abcdef".toCharArray();

	/**
	 * Each byte becomes two lowercase hex digits and a space; masking with 0xff undoes sign
	 * extension, so the bytes 0x0A and -1 give "0a ff ".
	 */
	private static String toHexString( byte[] bytes )
	{
		StringBuilder sb = new StringBuilder( bytes.length * 3 );
		for ( int b : bytes )
		{
			b &= 0xff;
			sb.append( HEXDIGITS[b >> 4] );
			sb.append( HEXDIGITS[b & 15] );
			sb.append( ' ' );
		}
		return sb.toString();
	}

	/**
	 * Only the server check is used; it stores the chain before the wrapped manager validates it,
	 * so the chain survives a validation failure.
	 */
	private static class SavingTrustManager implements X509TrustManager
	{

		private final X509TrustManager tm;
		private X509Certificate[] chain;

		SavingTrustManager( X509TrustManager tm )
		{
			this.tm = tm;
		}

		public X509Certificate[] getAcceptedIssuers()
		{
			throw new UnsupportedOperationException();

		}

		public void checkClientTrusted( X509Certificate[] chain, String authType )
				throws CertificateException
		{
			throw new UnsupportedOperationException();
		}

		public void checkServerTrusted( X509Certificate[] chain, String authType )
				throws CertificateException
		{
			this.chain = chain;
			tm.checkServerTrusted( chain, authType );
		}
	}

}
