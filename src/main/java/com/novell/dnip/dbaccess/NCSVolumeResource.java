package com.novell.dnip.dbaccess;

import java.util.ArrayList;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

/** Creates the NCSVolumeResource object
 */
public  class NCSVolumeResource extends DNIPObject {

        /** Object class of an NCS volume resource  */
        public static final String NCSVOLUMERESOURCE            = "NCSVolumeResource";

        /** VR Preferred Nodes */
        public static final String VR_PREFERRED_NODES           = "NCSCRMPreferredNodes";

        /** byte array to have preffered nodes    */
        protected byte[] bytePreferredNodes;

        /** The attributes array to contain attributes
         */
        private static String [] NCSVolumeResourceAttrsToRead = {"CN",
                  "ACL",
                  VR_PREFERRED_NODES
                };
        /**
         * Constructor
         */
        public NCSVolumeResource() {
                objAttrsToRead = NCSVolumeResourceAttrsToRead;
                objClassName = NCSVOLUMERESOURCE;
                resetObjAttributes();
        }

   /**
    * Resets all the attributes of this class
    */
        protected void resetObjAttributes() {
            super.resetObjAttributes();
            bytePreferredNodes      = null;
        }

   /**
    * Parses all the attributes of this class
    * @param objAttribs The attributes associated with this object
    */
        protected void parseSpecialAttributes(Attributes objAttribs) {
                Attribute attr = null;
                // Preffered Nodes
                if ((attr = objAttribs.get(VR_PREFERRED_NODES)) != null) {
                        // The attribute is taken as raw bytes, one byte per node number, with -1
                        // ending the list.
                        bytePreferredNodes =  getByteArrayFromAttribute(attr);
                }
        }

   /**
    * Clones this object
    * @return clone of this object
    */
        public Object clone() {
                NCSVolumeResource newObj = new NCSVolumeResource();
                newObj.dn           = this.dn;
                newObj.cn         = this.cn;
                newObj.bytePreferredNodes         = cloneAttribute(this.bytePreferredNodes);
                return newObj;
        }

        /** Get the node numbers as an array, up to the first -1 entry
    * @return preferred node numbers as strings
    */

        public Object[] getPreferredNodeNums() {
                ArrayList nodes = new ArrayList();
                // The loop stops at the first -1 byte or at the end of the array, and bytes are
                // kept as signed decimal strings, so {1, 3, -1, 2} gives {"1", "3"}. Requires a
                // prior read that returned NCSCRMPreferredNodes, since the byte array is otherwise
                // null.
                for (int nNodeIndex = 0; nNodeIndex < bytePreferredNodes.length &&
                        (-1 != bytePreferredNodes[nNodeIndex]); nNodeIndex++)
                {
                        nodes.add(Byte.toString(bytePreferredNodes[nNodeIndex]));
                }
                return nodes.toArray();
    }

   /**
    * Adds no attributes for this object
    * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
    */
    protected void getSpecialObjectAttributes(Attributes atts)
                                throws DNIPDBAccessException {
    }

   /**
    * Does nothing for volume resource objects
    * @param ctx Active Directory context
    * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
    */
        public void deleteLeafObjects(DirContext ctx) throws DNIPDBAccessException {
        }

   /**
    * Does nothing for volume resource objects
    * @param ctx Active Directory context
    * @param newObj modified NCSVolumeResource object
    * @exception com.novell.dnip.dbaccess.DNIPDBAccessException exception
    */
        public void update(DirContext ctx, DNIPObject newObj)
                                        throws DNIPDBAccessException {
    }

}
