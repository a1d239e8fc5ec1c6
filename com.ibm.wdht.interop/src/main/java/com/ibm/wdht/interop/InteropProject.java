package com.ibm.wdht.interop;

import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represent the information needed to install hats project into the
 * container
 * 
 * 
 */
public class InteropProject {
    private static final String COPYRIGHT = "\u00a9 Copyright Example Corp. 2007, 2015.";

    private String name;
    /**
     * Defaults to true, so an instance whose flag was never set serialises as enabled="true".
     */
    private boolean enabled = true;
    private String hatsContextRoot;
    private String wfContextRoot;
    private String hatsProjectName;
    private String wfProjectName;
    private String hostName;
    /**
     * Kept as a string and copied as-is into the port attribute of the host element, with no
     * numeric check.
     */
    private String port;
    private String codePage;
    private String screenSize;
    private String targetServerId;

    /**
     * Written as the version attribute of the wfhats-app root. It is static, so every instance
     * writes the same value.
     */
    private static String VERSION = "9.5.0";

    public String getCodePage() {
        return codePage;
    }

    public void setCodePage(String codePage) {
        this.codePage = codePage;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getHatsContextRoot() {
        return hatsContextRoot;
    }

    public void setHatsContextRoot(String hatsContextRoot) {
        this.hatsContextRoot = hatsContextRoot;
    }

    public String getHatsProjectName() {
        return hatsProjectName;
    }

    public void setHatsProjectName(String hatsProjectName) {
        this.hatsProjectName = hatsProjectName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getWFContextRoot() {
        return wfContextRoot;
    }

    public void setWFContextRoot(String wfContextRoot) {
        this.wfContextRoot = wfContextRoot;
    }

    public String getWFProjectName() {
        return wfProjectName;
    }

    public void setWFProjectName(String wfProjectName) {
        this.wfProjectName = wfProjectName;
    }

    public String getTargetServerId() {
        return targetServerId;
    }

    public void setTargetServerId(String targetServerId) {
        this.targetServerId = targetServerId;
    }

    /**
     * Builds wfhats-app with the host child (name, port) appended before the device child
     * (codePage, screenSize). For example, name app1, hatsContextRoot h and wfContextRoot w give
     * id="app1" displayName="app1" hatsContextRoot="/h" wfContextRoot="/w".
     */
    public Document toDocument() {
        Document doc = null;
        DocumentBuilder builder = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            builder = factory.newDocumentBuilder();
            doc = builder.newDocument();
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        }

        Element root = doc.createElement("wfhats-app");
        root.setAttribute("id", getName());
        root.setAttribute("displayName", getName());
        root.setAttribute("version", VERSION);
        root.setAttribute("enabled", String.valueOf(isEnabled()));
        // Only the two context roots are altered on the way out, by the added slash; every other
        // attribute is copied as stored.
        root.setAttribute("hatsContextRoot", "/" + getHatsContextRoot());
        root.setAttribute("wfContextRoot", "/" + getWFContextRoot());

        Element hostElement = doc.createElement("host");
        hostElement.setAttribute("name", getHostName());
        hostElement.setAttribute("port", getPort());
        Element deviceElement = doc.createElement("device");
        deviceElement.setAttribute("codePage", getCodePage());
        deviceElement.setAttribute("screenSize", getScreenSize());
        root.appendChild(hostElement);
        root.appendChild(deviceElement);
        doc.appendChild(root);
        return doc;
    }

    /**
     * Builds an application-extension document whose root carries the XMI attributes, a random
     * xmi:id and sharedSessionContext="true", with one application child pointing at
     * META-INF/application.xml#Application_ID. Prefixed names are set as plain attributes through
     * setAttribute rather than through the namespace-aware DOM methods.
     */
    public Document toXmiDocument() {
        Document doc = null;
        DocumentBuilder builder = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            builder = factory.newDocumentBuilder();
            doc = builder.newDocument();
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        }

        // A new Random is created on every call, so two calls normally yield different xmi:id
        // values.
        Random random = new Random();
        Element root = doc.createElement("applicationext:ApplicationExtension");
        int nextInt = random.nextInt();
        // A negative draw is negated, so a draw of -42 produces xmi:id ApplicationExtension_42.
        if (nextInt < 0) {
            nextInt = -nextInt;
        }
        root.setAttribute("xmi:version", "2.0");
        root.setAttribute("xmlns:xmi", "http://www.omg.org/XMI");
        root.setAttribute("xmlns:applicationext", "applicationext.xmi");
        root.setAttribute("xmi:id", "ApplicationExtension_" + nextInt);
        root.setAttribute("sharedSessionContext", "true");

        Element applicationElement = doc.createElement("application");
        applicationElement.setAttribute("href", "META-INF/application.xml#Application_ID");
        root.appendChild(applicationElement);
        doc.appendChild(root);
        return doc;
    }

    /**
     * Builds a fixed application-ext document with its namespace, schema location and version 1.0,
     * plus one shared-session-context child whose value is true. No field is read, so every call
     * yields identical content.
     */
    public Document toAppExtXmlDocument() {
        Document doc = null;
        DocumentBuilder builder = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            builder = factory.newDocumentBuilder();
            doc = builder.newDocument();
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        }

        Element root = doc.createElement("application-ext");
        root.setAttribute("xmlns", "http://websphere.ibm.com/xml/ns/javaee");
        root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        root.setAttribute("xsi:schemaLocation", "http://websphere.ibm.com/xml/ns/javaee "
                + "http://websphere.ibm.com/xml/ns/javaee/ibm-application-ext_1_0.xsd");
        root.setAttribute("version", "1.0");
        Element applicationElement = doc.createElement("shared-session-context");
        applicationElement.setAttribute("value", "true");
        root.appendChild(applicationElement);
        doc.appendChild(root);
        return doc;

    }

}
