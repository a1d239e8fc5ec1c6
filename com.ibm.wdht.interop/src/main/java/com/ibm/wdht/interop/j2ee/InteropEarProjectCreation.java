/*
 * Extends the EAR creation in NewEarProjectOperation. execute first lets the superclass create and
 * configure earProject. copyInteropFiles then copies a fixed set of jars and configuration files
 * from the root folder of hatsEarProject into the new EAR's root folder and writes two generated
 * XML files. Those two files come from xmlDoc and xmiDoc, which callers set through setXMLDocument
 * and setXMIDocument before execute runs. Progress is reported in eight units, and any failure
 * reaches the caller as an InvocationTargetException.
 */
package com.ibm.wdht.interop.j2ee;

import com.ibm.wdht.interop.InteropFunctions;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.w3c.dom.Document;

/**
 * Creates the ear project that will hold interop artifacts like hats jar files,
 * runtime properties, jndi etc...
 * 
 * 
 */
public class InteropEarProjectCreation extends NewEarProjectOperation {

    private static final String COPYRIGHT = "\u00a9 Copyright Example Corp. 2007, 2015.";

    public static final String CLASS_NAME = InteropEarProjectCreation.class.getName();

    public static final String RUNTIME_PROPERTIES_FILENAME = "runtime.properties";

    public static final String RUN_ON_SERVER_PROPERTIES_FILENAME = "runtime-debug.properties";

    public static final String PREDEFINED_EAR_PROJECT_FOLDER = "/projects/earProject";

    /**
     * This is the name of the source tag file under the itlm folder of hatsEarProject.
     * INTEROP_ITLM_FILENAME holds the same string, so the copy keeps its name.
     */
    public static final String HATS_ITLM_FILENAME = "1986-03.com.ibm_IBM_Host_Access_Transformation_Services-9.5.0.swidtag";

    public static final String INTEROP_ITLM_FILENAME = "1986-03.com.ibm_IBM_Host_Access_Transformation_Services-9.5.0.swidtag";

    /**
     * The only optional file: it is copied only when it exists in hatsEarProject.
     */
    public static final String HATS_WEL_FILENAME = "hatswelcfg.xml";

    /**
     * The source EAR whose root folder supplies every copied file.
     */
    public IProject hatsEarProject;

    /**
     * Written to the interop configuration file by copyInteropFiles, so it must be set before
     * execute.
     */
    public Document xmlDoc;

    /**
     * Written under META-INF as either ibm-application-ext.xml or ibm-application-ext.xmi,
     * depending on targetServer. It must be set before execute.
     */
    public Document xmiDoc;

    public InteropEarProjectCreation(IProject earProject, String targetServer, IProject hatsProject, IProject wfProject,
            IProject hatsEar) {
        super(earProject, targetServer, hatsProject, wfProject);
        this.hatsEarProject = hatsEar;
    }

    @Override
    public void execute(IProgressMonitor monitor) throws InvocationTargetException {
        try {
            // The eight units are one after super.execute plus the seven worked calls inside
            // copyInteropFiles: 1 + 7 = 8.
            monitor.beginTask("", 8);
            // Must run first, because copyInteropFiles resolves earProject through ComponentCore
            // and needs its root folder to exist.
            super.execute(monitor);
            monitor.worked(1);
            this.copyInteropFiles(monitor);
            monitor.done();
        } catch (Exception e) {
            // Wraps both superclass failures and the RuntimeException thrown by copyInteropFiles,
            // so callers see a single exception type.
            throw new InvocationTargetException(e);
        }
    }

    /**
     * This methods copies the interop files from the HATS ear project into the
     * created ear project for interop
     * 
     * @param monitor
     */

    protected void copyInteropFiles(IProgressMonitor monitor) {
        try {

            // Copy interop files from the HATS EAR project
            IVirtualComponent interopComponent = ComponentCore.createComponent(earProject);
            // Files are addressed by the OS location of each component's underlying root folder.
            // That is why every path below is built as a string joined with File.separator.
            IContainer earProjectFolder = interopComponent.getRootFolder().getUnderlyingFolder();

            // Find the HATS EAR project
            IVirtualComponent hatsComponent = ComponentCore.createComponent(hatsEarProject);
            IContainer hatsProjectFolder = hatsComponent.getRootFolder().getUnderlyingFolder();

            String earProjectLocation = earProjectFolder.getLocation().toOSString();
            String hatsEarProjectLocation = hatsProjectFolder.getLocation().toOSString();

            // Each name gets .jar appended and keeps its name in the target, so hatscommon is
            // copied to hatscommon.jar in the new EAR.
            String[] hatsJars = { "bidibean", "habeansnlv2", "hasslite", "hatscommon", "hatsruntime", "HatsService",
                    "hodwel", "hostsim", "hsrendering", "ibmjlog", "WFCommon" };

            // Copy over the hats jar files
            for (int i = 0; i < hatsJars.length; i++) {

                InteropFunctions.copyFile(hatsEarProjectLocation + File.separator + hatsJars[i] + ".jar",
                        earProjectLocation + File.separator + hatsJars[i] + ".jar");

            }

            InteropFunctions.copyFile(new StringBuffer(hatsEarProjectLocation).append(File.separator)
                    .append(RUNTIME_PROPERTIES_FILENAME).toString(), new StringBuffer(earProjectLocation)
                    .append(File.separator).append(RUNTIME_PROPERTIES_FILENAME).toString());

            // Copy the hatswelcfg.xml file if present
            String welFileLocation = new StringBuffer(hatsEarProjectLocation).append(File.separator)
                    .append(HATS_WEL_FILENAME).toString();
            // Checked on disk through java.io because this file is optional; every other copy runs
            // without an existence check.
            File welFile = new File(welFileLocation);
            if (welFile.exists())
                InteropFunctions.copyFile(welFileLocation, new StringBuffer(earProjectLocation).append(File.separator)
                        .append(HATS_WEL_FILENAME).toString());

            monitor.worked(1);

            // Copy over the run-on-server runtime properties
            InteropFunctions.copyFile(new StringBuffer(hatsEarProjectLocation).append(File.separator)
                    .append(RUN_ON_SERVER_PROPERTIES_FILENAME).toString(), new StringBuffer(earProjectLocation)
                    .append(File.separator).append(RUN_ON_SERVER_PROPERTIES_FILENAME).toString());

            monitor.worked(1);

            // Copy the was.policy file
            InteropFunctions.copyFile(new StringBuffer(hatsEarProjectLocation).append(File.separator)
                    .append("META-INF").append(File.separator).append("was.policy").toString(),
                    new StringBuffer(earProjectLocation).append(File.separator).append("META-INF")
                            .append(File.separator).append("was.policy").toString());

            monitor.worked(1);

            // Copy the Product File
            String PRODUCT_XML = "product.xml";
            // The product file is renamed on the way: product.xml in the source becomes
            // hats_product.xml in the target.
            InteropFunctions.copyFile(new StringBuffer(hatsEarProjectLocation).append(File.separator)
                    .append(PRODUCT_XML).toString(), new StringBuffer(earProjectLocation).append(File.separator)
                    .append("hats_product.xml").toString());

            monitor.worked(1);

            String ITLM_DIR = "itlm";
            earProject.getFile(ITLM_DIR);
            File itlmDir = new File(new StringBuffer(earProjectLocation).append(File.separator).append(ITLM_DIR)
                    .toString());
            // The itlm folder must exist before the tag file is copied into it. mkdir creates only
            // this last level and leaves an existing folder in place.
            itlmDir.mkdir();

            // Copy the ITLM file
            InteropFunctions.copyFile(new StringBuffer(hatsEarProjectLocation).append(File.separator)
                    .append(ITLM_DIR).append(File.separator).append(HATS_ITLM_FILENAME).toString(),
                    new StringBuffer(earProjectLocation).append(File.separator).append(ITLM_DIR)
                            .append(File.separator).append(INTEROP_ITLM_FILENAME).toString());

            monitor.worked(1);

            // The configuration file is overwritten when present and created otherwise, with force
            // set to true in both calls. The stream is closed once the write completes.
            IFile file = InteropFunctions.getInteropConfigurationFile(earProject);
            InputStream source = InteropFunctions.getStreamFromDocument(this.xmlDoc, true);
            if (file.exists()) {
                file.setContents(source, true, false, monitor);
            } else {
                file.create(source, true, monitor);
            }

            source.close();

            monitor.worked(1);

            IFile xmiFile = null;

            // Server ids that start with was.base.v8 get the file named ibm-application-ext.xml,
            // and all others get ibm-application-ext.xmi. The same xmiDoc stream is written under
            // either name.
            if (targetServer.startsWith("was.base.v8")) {
                xmiFile = interopComponent.getRootFolder().getUnderlyingFolder()
                        .getFile(new Path("META-INF" + File.separator + "ibm-application-ext.xml"));
            } else {
                xmiFile = interopComponent.getRootFolder().getUnderlyingFolder()
                        .getFile(new Path("META-INF" + File.separator + "ibm-application-ext.xmi"));

            }
            InputStream sourceXMI = InteropFunctions.getStreamFromXmiDocument(this.xmiDoc);
            if (xmiFile.exists()) {
                xmiFile.setContents(sourceXMI, true, false, monitor);
            } else {
                xmiFile.create(sourceXMI, true, monitor);
            }
            // After the last progress unit, the project is refreshed to full depth. The copies
            // above went to OS paths outside the workspace API, so the workspace would not
            // otherwise see them.
            monitor.worked(1);

            // Refresh the ear project
            earProject.refreshLocal(IResource.DEPTH_INFINITE, monitor);

        } catch (Exception e) {
            e.printStackTrace();
            // Checked exceptions such as CoreException from the resource calls are wrapped so the
            // method needs no throws clause; execute then wraps this again as
            // InvocationTargetException.
            throw new RuntimeException(e);
        }

    }

    /**
     * Sets the document that copyInteropFiles writes to the interop configuration file; call it
     * before execute.
     */
    public void setXMLDocument(Document doc) {
        this.xmlDoc = doc;

    }

    /**
     * Sets the document written as the application-extension file under META-INF; call it before
     * execute.
     */
    public void setXMIDocument(Document doc) {
        this.xmiDoc = doc;

    }

}
