/*
 * Holds connection settings for an emulator client as plain mutable fields, each with a getter and
 * setter and no validation, so any value, including null, can be stored and read back unchanged.
 */
package com.ibm.wdht.interop;

import java.util.Properties;

/**
 * This is a container for the connection information for an emulator client:
 * host name, port, code page, code page key, screen size and any other
 * properties.
 */
public class ConnectionInfo {
  private static final String COPYRIGHT = InteropCopyright.COPYRIGHT;
  
  private String hostName;
  /**
   * The port is kept as a string and is never parsed or range-checked here.
   */
  private String port;
  private String codePage;
  private String codePageKey;
  private String screenSize;
  /**
   * The Properties object passed in is kept by reference, not copied, so later changes made by the
   * caller show through getOtherProperties.
   */
  private Properties otherProperties;

  public ConnectionInfo (String hostName, String port, Properties otherProperties) {
    // Code page, code page key and screen size stay null until their setters are called, so
    // callers of those getters must allow for null.
    this(hostName, port, null, null, null, otherProperties);
  }
  
  public ConnectionInfo (String hostName, String port, String codePage, String codePageKey, String screenSize, Properties otherProperties) {
    this.hostName = hostName;
    this.port = port;
    this.codePage = codePage;
    this.codePageKey = codePageKey;
    this.screenSize = screenSize;
    this.otherProperties = otherProperties;
  }

  public void setHostName(String name) {
    hostName = name;
  }

  public String getHostName() {
    return hostName;
  }

  public void setPort(String portNumber) {
    port = portNumber;
  }

  public String getPort() {
    return port;
  }

  public void setCodePage(String codePageNumber) {
    codePage = codePageNumber;
  }

  public String getCodePage() {
    return codePage;
  }

  public void setCodePageKey(String key) {
    codePageKey = key;
  }

  public String getCodePageKey() {
    return codePageKey;
  }
  
  public void setScreenSize(String sizeID) {
    screenSize = sizeID;
  }

  public String getScreenSize() {
    return screenSize;
  }
  
  public void setOtherProperties(Properties props) {
    otherProperties = props;
  }

  public Properties getOtherProperties() {
    return otherProperties;
  }

}
