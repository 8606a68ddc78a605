/*
 * Callback that receives the DNIPObject a ReadDBAccessObject has finished reading.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPObject;

interface ReadDBAccessObjectListener
{
	void readDBAccessObjectComplete( DNIPObject dbObject );
}
