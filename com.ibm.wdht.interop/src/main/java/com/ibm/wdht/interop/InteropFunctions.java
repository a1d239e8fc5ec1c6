package com.ibm.wdht.interop;

import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.beans.HOD.Session;
import com.ibm.wdht.interop.ui.view.ProjectNode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jst.j2ee.web.componentcore.util.WebArtifactEdit;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualReference;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntime;
import org.eclipse.wst.common.project.facet.core.runtime.IRuntimeComponent;
import org.eclipse.wst.common.project.facet.core.runtime.RuntimeManager;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class contains interface function definitions for dealing with
 * HATS/WebFacing related information.
 *
 */
public class InteropFunctions implements InteropConstants {
	private static final String CLASSNAME = "com.ibm.wdht.interop.InteropFunctions"; //$NON-NLS-1$
	private static final String COPYRIGHT = "\u00A9 Copyright Sample Company 2007, 2011."; //$NON-NLS-1$
	
	public static final String HATS_PERSPECTIVE_ID = "com.ibm.hats.studio.perspective.HPerspective";
	public static final String WEBFACING_PERSPECTIVE_ID = "com.ibm.etools.webfacing.WebFacingPerspective";
		
	private static final int INDENT_AMOUNT = 3;
	
	/** The UTF-8 encoding. */
	public static final String UTF8_ENCODING = "UTF-8"; //$NON-NLS-1$
	
	/** The xml method. */
	public static final String XML_METHOD = "xml"; //$NON-NLS-1$
	
	/** The indent amount key. */
	public static final String INDENT_AMOUNT_KEY = "{http://xml.apache.org/xalan}indent-amount"; //$NON-NLS-1$
	
	/** The yes string. */
	public static final String YES = "yes"; //$NON-NLS-1$
	
	/** The no string. */
	public static final String NO = "no"; //$NON-NLS-1$
	
    /** The was runtime type id */
    public static final String WAS_RUNTIME_TYPE_ID = "com.ibm.ws.ast.st.runtime";

    /** The was runtime id for was v61 */
    public static final String WAS_61_ID = "was.base.v61";

    /** The was runtime id for was v70 */
    public static final String WAS_70_ID = "was.base.v7";

    /** The was runtime id for was v80 */
    public static final String WAS_80_ID = "was.base.v8";

    /** The resource bundle holding the code page descriptions */
    public static final String CODE_PAGE_RESOURCE_BUNDLE = "com.ibm.eNetwork.msgs.hod"; //$NON-NLS-1$

    
	// Resource bundle used for getting strings in code pages
	private static ResourceBundle hodResourceBundle = null;
	static {
		try {
			// the lookup order is:
			//    language_country.properties
			//    language.properties
			//    hod.properties (base)
			hodResourceBundle = ResourceBundle.getBundle(CODE_PAGE_RESOURCE_BUNDLE, InteropLocale.getDefaultLocale());
		} catch (MissingResourceException mre) {
			mre.printStackTrace();
		}
	}
    
    private static Vector sessionTypes = null;
    private static Vector screenSizes = null;
    private static Hashtable codePages = null;
    private static Vector codePageInfos = null;
    private static Hashtable validCodePages = null;
    private static Vector codePages5250 = null;
    
    public static String getCodePageDescriptionFromCodeAndKey(String codePage, String codePageKey)
    {
    	return getCodePageDescriptionFromCodeAndKey(codePage, codePageKey, InteropLocale.getDefaultLocale());
    }
    
    public static String getCodePageDescriptionFromCodeAndKey(String codePage, String codePageKey, Locale locale)
    {
    	String ret = null;
    	// The bundle is loaded even when the arguments are null; a missing bundle throws
    	// MissingResourceException here, before the null check.
    	ResourceBundle bundle = ResourceBundle.getBundle(CODE_PAGE_RESOURCE_BUNDLE, locale);
    	
    	if (codePage == null || codePageKey == null)
    	{
    		return ret;
    	}
    	
    	// Needs registerConnectionInfo to have run; codePageInfos is null until at least one
    	// supported code page is registered. The first entry matching both code page and key wins.
    	for (int j = 0; j < codePageInfos.size(); j++)
    	{
    		CodePageInfo cpi = (CodePageInfo)codePageInfos.get(j);
    		if (cpi.getCodePage().equals(codePage) && 
    				cpi.getCodePageKey().equals(codePageKey))
    		{
    			try
    			{
    				// The description key carries the "KEY_" prefix added in registerCodePage; a
    				// missing resource falls back to that raw key, e.g. "037 KEY_US".
    				return codePage + " " + bundle.getString(cpi.getDescriptionKey()); //$NON-NLS-1$
    			}
    			catch (Exception e)
    			{
    				return codePage + " " + cpi.getDescriptionKey(); //$NON-NLS-1$
    			}
    		}
    	}

    	return ret;
    }
    
    public static String[] getCodePageDescriptions()
    {
        String[] ret = null;
        // Entries line up by index with codePageInfos, so index i here matches
        // getCodePageFromIndex(i). Returns null when no code pages are registered.
        ResourceBundle bundle = ResourceBundle.getBundle(CODE_PAGE_RESOURCE_BUNDLE, InteropLocale.getDefaultLocale());
        if (codePageInfos != null) 
        {
        	ret = new String[codePageInfos.size()];
        	for (int i = 0; i < codePageInfos.size(); i++)
        	{
        		CodePageInfo cpi = (CodePageInfo)codePageInfos.get(i);
        		try
        		{
        			ret[i] = cpi.getCodePage() + " " + bundle.getString(cpi.getDescriptionKey()); //$NON-NLS-1$
        		}
        		catch (Exception e)
        		{
        			ret[i] = cpi.getCodePage() + " " + cpi.getDescriptionKey(); //$NON-NLS-1$
        		}
        	}
        }
        return ret;
    }
    
    public static String getCodePageFromIndex(int index)
    {
    	String ret = null;
    	if (codePageInfos != null)
    	{
			// Returns null for an index outside 0..size-1 or when no code pages are registered.
			if ((index >= 0) && (index < codePageInfos.size()))
			{
				CodePageInfo cpi = (CodePageInfo)codePageInfos.get(index);
				ret = cpi.getCodePage();
			}
    	}
    	return ret;
    }
    
    public static Vector getSupportedCodePages(String sessionTypeCode)
	{
    	// Returns null for an unknown session type code; registerConnectionInfo must have run,
    	// which fills codePages, or this throws NullPointerException.
    	return (Vector)codePages.get(sessionTypeCode);
	}
    
    public static String[] getScreenSizeDescriptions()
    {
    	// screenSizes is only created by registerScreenSize, so registerConnectionInfo must run
    	// first.
    	String[] ret = new String[screenSizes.size()];
    	for (int i = 0; i < screenSizes.size(); i++)
    	{
    		ScreenSizeInfo ssi = (ScreenSizeInfo)screenSizes.get(i);
    		ret[i] = ssi.description;
    	}
    	return ret;
    }
    
    public static String[] getScreenSizeCodes()
    {
    	String[] ret = new String[screenSizes.size()];
    	for (int i = 0; i < screenSizes.size(); i++)
    	{
    		ScreenSizeInfo ssi = (ScreenSizeInfo)screenSizes.get(i);
    		ret[i] = ssi.code;
    	}
    	return ret;
    }
    
    public static String getScreenSizeDescription(String screenSizeCode)
    {
    	String ret = null;
    	
    	if (screenSizeCode == null) {
    		return ret;
    	}
    	
    	// Remove any leading or trailing whitespace
    	screenSizeCode = screenSizeCode.trim();
    	
    	for (int i = 0; i < screenSizes.size(); i++)
    	{
    		ScreenSizeInfo ssi = (ScreenSizeInfo)screenSizes.get(i);
    		// Matches on the trimmed code, so " 2 " finds the "24 x 80" entry.
    		if (ssi.code.equals(screenSizeCode)) 
    		{
    			ret = ssi.description;
    			break;
    		}
    	}
    	
    	return ret;
    }
    
    public static String getScreenSizeCode(String screenSizeDescription)
    {
    	String ret = null;
    	for (int i = 0; i < screenSizes.size(); i++)
    	{
    		ScreenSizeInfo ssi = (ScreenSizeInfo)screenSizes.get(i);
    		
    		// Exact, case-sensitive match on the description text, e.g. "24 x 80".
    		if (ssi.description.equals(screenSizeDescription))
    		{
    			ret = ssi.code;
    			break;
    		}
    	}
    	
    	return ret;
    }
    
    /**
     * Every element of v must be a GenericInfo or the cast throws ClassCastException.
     */
    private static String[] getDescriptions(Vector v)
    {
    	String[] ret = new String[v.size()];
    	for (int i = 0; i < v.size(); i++)
		{
			GenericInfo gi = (GenericInfo)v.get(i);
			ret[i] = gi.description;
		}
    	return ret;
    }
    
    public static String getKeyFromDescription(Vector v, String description)
    {
    	String ret = null;
        for (int i = 0; i < v.size(); i++)
        {
        	GenericInfo gi = (GenericInfo)v.get(i);
        	// The first match wins; null is returned when nothing matches.
        	if (gi.description.equals(description)) 
        	{
        		ret = gi.key;
        		break;
        	}
        }
        return ret;
    }
    
    public static String getCodeFromKey(Vector v, String key)
    {
    	String ret = null;
        for (int i = 0; i < v.size(); i++)
        {
        	GenericInfo gi = (GenericInfo)v.get(i);
        	if (gi.key.equals(key)) 
        	{
        		ret = gi.code;
        		break;
        	}
        }
        return ret;
    }
    
    public static String getDescriptionFromKey(Vector v, String key)
    {
    	String ret = null;
        for (int i = 0; i < v.size(); i++)
        {
        	GenericInfo gi = (GenericInfo)v.get(i);
        	if (gi.key.equals(key)) 
        	{
        		ret = gi.description;
        		break;
        	}
        }
        return ret;
    }
    
    public static String getCodeFromDescription(Vector v, String desc)
    {
    	String ret = null;
    	// Scans from the end, so when two entries share a description the one registered last
    	// wins, unlike the forward scans in getKeyFromDescription and getCodeFromKey.
    	for (int i = v.size()-1; i >= 0; i--)
    	{
    		GenericInfo gi = (GenericInfo)v.get(i);
    		if (gi.description.equals(desc)) 
    		{
    			ret = gi.code;
    			break;
    		}
    	}
    	return ret;
    }
    
    public static String getDescriptionFromCode(Vector v, String code)
    {
    	String ret = null;
    	// Also scans from the end, so for duplicate codes the last registered entry supplies the
    	// description.
    	for (int i = v.size()-1; i >= 0; i--)
    	{
    		GenericInfo gi = (GenericInfo)v.get(i);
    		if (gi.code.equals(code)) 
    		{
    			ret = gi.description;
    			break;
    		}
    	}
    	return ret;
    }
    
    public static boolean isNumber(String x)
    {
    	try {
    		// Any value Integer accepts counts as a number, including a leading sign such as "-5";
    		// null and out-of-range values return false.
    		new Integer(x).intValue();
    	}
    	catch (Exception e)
    	{
    		return false;
    	}
        
    	return true;
    }
    
    private static void registerSessionType(String code, String description) 
    {
    	if (sessionTypes == null) 
    	{
    		sessionTypes = new Vector();
    	}
    	
    	SessionTypeInfo sti = new SessionTypeInfo();
        sti.code = code;
        sti.description = description;
    	sessionTypes.add(sti);	
    }
    
    private static void registerCodePage(String codePage, String codePageKey, String msgKey) 
    {
    	CodePageInfo cpi = 
    		new CodePageInfo(codePage, codePageKey, "KEY_" + msgKey); //$NON-NLS-1$

    	// Only code pages that Session.listCodePages("2") reports for 5250 are kept, so
    	// codePages5250 must be filled before any registerCodePage call or this line throws
    	// NullPointerException.
    	if (codePages5250.contains(codePage))
    	{
    		if (codePageInfos == null)
    		{
    			codePageInfos = new Vector();
    		}
        	codePageInfos.add(cpi);
    	}
    }
    
    private static void registerScreenSize(String code, String description) 
    {
    	if (screenSizes == null) 
    	{
    		screenSizes = new Vector();
    	}
    	ScreenSizeInfo ssi = new ScreenSizeInfo();
        ssi.code = code;
        ssi.description = description;
    	screenSizes.add(ssi);
    }
    
    public static boolean copyFile(String src, String dest)
    {
        boolean ret = true;
        try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(dest));
            BufferedInputStream input = new BufferedInputStream(new FileInputStream(src)))
        {
            final int BUFSIZE = 8192;
            int len;
            byte[] buf = new byte[BUFSIZE];

            // read returns -1 at end of stream, which ends the loop.
            while((len = input.read(buf)) > 0) 
            {
                output.write(buf, 0, len);
            }
        }
        catch (Exception ex)
        {
            ret = false;
        }
        return ret; 
    }
    
    /**
     * Determine if host name is valid
     * Valid character set = [A-Z][0-9][-.:]
     * @param name
     * @return flag indicating if value is valid
     */
    public static final boolean isValidHostName(String name)
    {
    	// Null and empty names are rejected before the character scan.
    	if(name != null && !name.equals(""))
    	{
	    	// A leading or trailing '.' or ':' is rejected; interior ones and '-' anywhere, even
	    	// leading, are accepted.
	    	if(name.startsWith(".") || name.endsWith(".") ||
	    			name.startsWith(":") || name.endsWith(":")){
	    		return false;
	    	}
	    	
	    	for(int i = 0; i < name.length(); i++) {
	    		// Character.isLetterOrDigit accepts any Unicode letter or digit, not only A-Z and
	    		// 0-9.
	    		char c = Character.toUpperCase(name.charAt(i));
	
	    		// must be alphanumeric or one of - . :
	    		if(!Character.isLetterOrDigit(c) &&
	    				c != '-' && 
	    				c!= '.' &&
	    				c!= ':') {
	    			return false;
	    		}
	    	}
	    	return true;
    	}
    	return false;
    }

    /**
     * Get the locale based code page and code page key for the
     * session type.  If none is known, return code page 037 (US).
     * @return String
     */
    public static String[] getDefaultCodePage(String sessionType)
    {
    	String codePageKey = CodePage.getLocaleBasedCodePageKey(sessionType);
        String codePage = CodePage.getLocaleBasedCodePage(sessionType);
        
        // fall back to the default code page
        if ((null == codePage) || (null == codePageKey)) 
        {
	        // Used when either value is missing, so the pair always stays consistent, e.g. {"037",
	        // "KEY_US"}.
	        codePage = "037"; //$NON-NLS-1$
	        codePageKey = "KEY_US"; //$NON-NLS-1$
        }
        
        return new String[] {codePage, codePageKey};
    }
    
    public static void registerConnectionInfo()
    {
    	try
    	{
	        // Session type "2" here and in listCodePages("2") must stay the same code.
	        registerSessionType("2", "5250");
	    
	        // Screen size codes "2" and "5" are the values returned by getScreenSizeCodes and
	        // looked up by getScreenSizeDescription.
	        registerScreenSize("2", "24 x 80");
	        registerScreenSize("5", "27 x 132");
	        
	        // codePages5250 is rebuilt on every call, but codePageInfos, sessionTypes and
	        // screenSizes are only appended to, so calling this method twice duplicates every
	        // entry.
	        codePages5250 = new Vector();
	        Enumeration e = Session.listCodePages("2");
	        for (;e.hasMoreElements();)
	        {
	        	codePages5250.add(e.nextElement());
	        }
	        codePages = new Hashtable();
	        codePages.put("2", codePages5250);
	        
	        registerCodePage("037", 
					"KEY_BELGIUM", "BELGIUM");
	        
	        registerCodePage("037", 
					"KEY_BRAZIL", "BRAZIL");

	        registerCodePage("037", 
					"KEY_CANADA", "CANADA");
	        
	        registerCodePage("037", 
					"KEY_NETHERLAND", "NETHERLANDS");
	        
	        registerCodePage("037", 
					"KEY_PORTUGAL", "PORTUGAL");
	        
	        registerCodePage("037", 
					"KEY_US", "US");

	        registerCodePage("273", 
					"KEY_AUSTRIA", "AUSTRIA");
	        
	        registerCodePage("273", 
					"KEY_GERMANY", "GERMANY");

	        registerCodePage("274", 
					"KEY_BELGIUM_OLD", "BELGIUM_OLD");

	        registerCodePage("275", 
					"KEY_BRAZIL_OLD", "BRAZIL_OLD");
	        
	        registerCodePage("277", 
					"KEY_DENMARK", "DENMARK");
	        
	        registerCodePage("277", 
					"KEY_NORWAY", "NORWAY");
	        
	        registerCodePage("278", 
					"KEY_FINLAND", "FINLAND");
	        
	        registerCodePage("278", 
					"KEY_SWEDEN", "SWEDEN");
	        
	        registerCodePage("280", 
					"KEY_ITALY", "ITALY");
	        
	        registerCodePage("284", 
					"KEY_SPAIN", "SPAIN");
	        
	        registerCodePage("284", 
					"KEY_LATIN_AMERICA", "LATIN_AMERICA");
	        
	        registerCodePage("285", 
					"KEY_UNITED_KINGDOM", "UNITED_KINGDOM");
	        
	        registerCodePage("297", 
					"KEY_FRANCE", "FRANCE");
	        
	        registerCodePage("420", 
					"KEY_ARABIC", "ARABIC");
	        
	        registerCodePage("424", 
					"KEY_HEBREW", "HEBREW");
	        
	        registerCodePage("500", 
					"KEY_MULTILINGUAL", "MULTILINGUAL");
	        
	        registerCodePage("803", 
					"KEY_HEBREW_OLD", "HEBREW_OLD");
	        
	        registerCodePage("838", 
					"KEY_THAI", "THAI");
	        
	        registerCodePage("870", 
					"KEY_BOSNIA_HERZEGOVINA", "BOSNIA_HERZEGOVINA");
	        
	        registerCodePage("870", 
					"KEY_CROATIA", "CROATIA");
	        
	        registerCodePage("870", 
					"KEY_CZECH", "CZECH");
	        
	        registerCodePage("870", 
					"KEY_HUNGARY", "HUNGARY");
	        
	        registerCodePage("870", 
					"KEY_POLAND", "POLAND");
	        
	        registerCodePage("870", 
					"KEY_ROMANIA", "ROMANIA");
	        
	        registerCodePage("870", 
					"KEY_SLOVAKIA", "SLOVAKIA");
	        
	        registerCodePage("870", 
					"KEY_SLOVENIA", "SLOVENIA");
	        
	        registerCodePage("871", 
					"KEY_ICELAND", "ICELAND");
	        
	        registerCodePage("875", 
					"KEY_GREECE", "GREECE");
	        
	        registerCodePage("924", 
					"KEY_MULTILINGUAL_ISO_EURO", 
					"MULTILINGUAL_ISO_EURO");

	        registerCodePage("930", 
					"KEY_JAPAN_KATAKANA", "JAPAN_KATAKANA");
	        
	        registerCodePage("930", 
					"KEY_JAPAN_KATAKANA_EX", "JAPAN_KATAKANA_EX");
	        
	        registerCodePage("933", 
					"KEY_KOREA_EX", "KOREA");
	        
	        registerCodePage("937", 
					"KEY_ROC_EX", "ROC");
	        
	        registerCodePage("939", 
					"KEY_JAPAN_ENGLISH_EX", "JAPAN_ENGLISH_EX");
	        
	        registerCodePage("1025", 
					"KEY_BELARUS", "BELARUS");
	        
	        registerCodePage("1025", 
					"KEY_BULGARIA", "BULGARIA");
	        
	        registerCodePage("1025", 
					"KEY_MACEDONIA", "MACEDONIA");
	        
	        registerCodePage("1025", 
					"KEY_RUSSIA", "RUSSIA");
	        
	        registerCodePage("1025", 
					"KEY_SERBIA_MONTEGRO", "SERBIA_MONTEGRO");
	        
	        registerCodePage("1026", 
					"KEY_TURKEY", "TURKEY");

	        registerCodePage("1047", 
					"KEY_OPEN_EDITION", "OPEN_EDITION");
	        
	        registerCodePage("1112", 
					"KEY_LATVIA", "LATVIA");
	        
	        registerCodePage("1112", 
					"KEY_LITHUANIA", "LITHUANIA");
	        
	        registerCodePage("1122", 
					"KEY_ESTONIA", "ESTONIA");
	        
	        registerCodePage("1123", 
					"KEY_UKRAINE", "UKRAINE");
	        
	        registerCodePage("1137", 
					"KEY_HINDI", "HINDI");
	        
	        registerCodePage("1140", 
					"KEY_BELGIUM_EURO", "BELGIUM_EURO");
	        
	        registerCodePage("1140", 
					"KEY_BRAZIL_EURO", "BRAZIL_EURO");
	        
	        registerCodePage("1140", 
					"KEY_CANADA_EURO", "CANADA_EURO");
	        
	        registerCodePage("1140", 
					"KEY_NETHERLANDS_EURO", "NETHERLANDS_EURO");
	        
	        registerCodePage("1140", 
					"KEY_PORTUGAL_EURO", "PORTUGAL_EURO");
	        
	        registerCodePage("1140", 
					"KEY_US_EURO", "US_EURO");
	        
	        registerCodePage("1141", 
					"KEY_AUSTRIA_EURO", "AUSTRIA_EURO");
	        
	        registerCodePage("1141", 
					"KEY_GERMANY_EURO", "GERMANY_EURO");
	        
	        registerCodePage("1142", 
					"KEY_DENMARK_EURO", "DENMARK_EURO");
	        
	        registerCodePage("1142", 
					"KEY_NORWAY_EURO", "NORWAY_EURO");
	        
	        registerCodePage("1143", 
					"KEY_FINLAND_EURO", "FINLAND_EURO");
	        
	        registerCodePage("1143", 
					"KEY_SWEDEN_EURO", "SWEDEN_EURO");
	        
	        registerCodePage("1144", 
					"KEY_ITALY_EURO", "ITALY_EURO");
	        
	        registerCodePage("1145", 
					"KEY_LATIN_AMERICA_EURO", "LATIN_AMERICA_EURO");
	        
	        registerCodePage("1145", 
					"KEY_SPAIN_EURO", "SPAIN_EURO");
	        
	        registerCodePage("1146", 
					"KEY_UNITED_KINGDOM_EURO", "UNITED_KINGDOM_EURO");
	        
	        registerCodePage("1147", 
					"KEY_FRANCE_EURO", "FRANCE_EURO");
	        
	        registerCodePage("1148", 
					"KEY_MULTILINGUAL_EURO", "MULTILINGUAL_EURO");
	        
	        registerCodePage("1149", 
					"KEY_ICELAND_EURO", "ICELAND_EURO");
	        
	        registerCodePage("1153", 
					"KEY_BOSNIA_HERZEGOVINA_EURO", "BOSNIA_HERZEGOVINA_EURO");
	        
	        registerCodePage("1153", 
					"KEY_CROATIA_EURO", "CROATIA_EURO");
	        
	        registerCodePage("1153", 
					"KEY_CZECH_EURO", "CZECH_EURO");
	        
	        registerCodePage("1153", 
					"KEY_HUNGARY_EURO", "HUNGARY_EURO");
	        
	        registerCodePage("1153", 
					"KEY_POLAND_EURO", "POLAND_EURO");
	        
	        registerCodePage("1153", 
					"KEY_ROMANIA_EURO", "ROMANIA_EURO");
	        
	        registerCodePage("1153", 
					"KEY_SLOVAKIA_EURO", "SLOVAKIA_EURO");
	        
	        registerCodePage("1153", 
					"KEY_SLOVENIA_EURO", "SLOVENIA_EURO");
	        
	        registerCodePage("1154", 
					"KEY_BELARUS_EURO", "BELARUS_EURO");
	        
	        registerCodePage("1154", 
					"KEY_BULGARIA_EURO", "BULGARIA_EURO");
	        
	        registerCodePage("1154", 
					"KEY_MACEDONIA_EURO", "MACEDONIA_EURO");
	        
	        registerCodePage("1154", 
					"KEY_RUSSIA_EURO", "RUSSIA_EURO");
	        
	        registerCodePage("1154", 
					"KEY_SERBIA_MONTEGRO_EURO", "SERBIA_MONTEGRO_EURO");
	        
	        registerCodePage("1155", 
					"KEY_TURKEY_EURO", "TURKEY_EURO");
	        
	        registerCodePage("1156", 
					"KEY_LATVIA_EURO", "LATVIA_EURO");
	        
	        registerCodePage("1156", 
					"KEY_LITHUANIA_EURO", "LITHUANIA_EURO");
	        
	        registerCodePage("1157", 
					"KEY_ESTONIA_EURO", "ESTONIA_EURO");
	        
	        registerCodePage("1158", 
					"KEY_UKRAINE_EURO", "UKRAINE_EURO");
	        
	        registerCodePage("1160", 
					"KEY_THAI_EURO", "THAI_EURO");
	        
	        registerCodePage("1364", 
					"KEY_KOREA_EURO", "KOREA_EURO");
	        
	        registerCodePage("1371", 
					"KEY_ROC_EURO", "ROC_EURO");
	        
	        registerCodePage("1388", 
					"KEY_PRC_EX_GBK", "PRC_EX_GBK");
	        
	        registerCodePage("1390", 
					"KEY_JAPAN_KATAKANA_EX_EURO_JIS2004", 
					"JAPAN_KATAKANA_EX_EURO");

	        registerCodePage("1399", 
					"KEY_JAPAN_ENGLISH_EX_EURO_JIS2004", 
					"JAPAN_ENGLISH_EX_EURO");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
       
	public static final InputStream getStreamFromDocument(final Document doc, boolean indentOutput)
	{
		return getStreamFromNode((Node)doc, indentOutput);
	}
	
	/**
	 * The annotation keeps the unused methodName and ioEx from raising compiler warnings.
	 */
	@SuppressWarnings("unused")	// just to slain Eclipse's compile warnings / errors
	public static final InputStream getStreamFromNode(final Node theNode, boolean indentOutput)
	{
		final String methodName = "getStreamFromNode"; //$NON-NLS-1$
		
		InputStream stream = null;
		
		// We'll use a ByteArrayOutputStream to collect the transformed data
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		try {
			// Create a transformer
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			
			Properties oprops = createTransformerProperties(indentOutput, 
					INDENT_AMOUNT);
			
        	transformer.setOutputProperties(oprops);
        	
        	// Execute the transformation and collect the results in the baos
        	DOMSource source = new DOMSource(theNode);
        	StreamResult result = new StreamResult(baos);
        	transformer.transform(source, result);
        	
        	// Build a stream for the resulting XML data
        	stream = new ByteArrayInputStream(baos.toByteArray());
        	
    	} catch (TransformerException transEx) {
    	} catch (Exception ex) {
    	} finally {
    		IOException ioEx = null;
    		// Closing a ByteArrayOutputStream has no effect; the data was already copied out
    		// before this point.
    		try {
	    		if (null != baos) {
	    			baos.close();
	    		}
    		} catch (IOException e) {
    			ioEx = e;
    		}
		}
		
		return stream;
	}

	public static final ByteArrayInputStream getStreamFromXmiDocument(final Document document)
    {
		OutputFormat format = new OutputFormat(document, "UTF-8", true);
		// A line width of 0 turns off line wrapping in the serializer.
		format.setLineWidth(0);
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		XMLSerializer out = new XMLSerializer(bao, format);
		try {
			out.serialize(document);
		} catch (IOException e) {
			e.printStackTrace();
			// Serialization failures return null instead of a stream.
			return null;
		}
		return new ByteArrayInputStream(bao.toByteArray());
    }
	
	public static final Properties createTransformerProperties(boolean outputIndent, 
            int indentAmount)
    {
        // create a set of properties that define the way the XSLT 
        // transformation should be written out
        Properties oprops = new Properties();
        oprops.setProperty(OutputKeys.ENCODING, UTF8_ENCODING);
        oprops.setProperty(OutputKeys.METHOD, XML_METHOD);
        if (outputIndent) {
            oprops.setProperty(OutputKeys.INDENT, YES);
            // This Xalan-specific key sets the number of spaces per indent level, INDENT_AMOUNT
            // (3) here; it only applies when indenting is on.
            oprops.setProperty(INDENT_AMOUNT_KEY, Integer
                    .toString(indentAmount));
        }

        return oprops;
    }
	
    public static String getBundleInstallLocalDir(String bundleId)
    {
        try 
        {			
            // A null URL from getBundleInstallURL for an unknown bundle leads to a
            // NullPointerException, which is not caught here.
            URL url = Platform.resolve(getBundleInstallURL(bundleId));
            String localDir = url.getFile();
            // A path without a leading '/' returns "", otherwise that slash is dropped, e.g.
            // "/C:/x/" becomes "C:/x/".
            if (!localDir.startsWith("/"))
            {
               return "";
            }
            return localDir.substring(1);
        }
        catch(IOException e)
        {
        	e.printStackTrace();
            return ""; //$NON-NLS-1$
        }
    }
    
    /**
     * Get the bundle URL
     * @param bundleId String value of bundle id
     * @return URL address
     */
    public static URL getBundleInstallURL(String bundleId)
    {
		try {			
			Bundle bundle = Platform.getBundle(bundleId);
			// An unknown bundleId makes bundle null; the resulting NullPointerException is caught
			// and null is returned.
			return bundle.getEntry("/");
		} 
		catch(Exception e) {
			e.printStackTrace();		
			return null;
		}  
    }
    
    public static String getInstallLocalDir(String bundleId)
    {
        try 
        {			
            URL url = Platform.resolve(getInstallURL(bundleId));
            String localDir = url.getFile();
            // On win32 the leading slash is stripped, e.g. "/C:/dir/" becomes "C:/dir/"; other
            // systems keep the absolute path unchanged.
            if(Platform.getOS().equals("win32") && localDir.startsWith("/")) { //$NON-NLS-1$
            	return localDir.substring(1);
            }
            else {
			return localDir;
		}
        }
        catch(Exception e) {
			System.out.println(bundleId + " not found");  //$NON-NLS-1$
            return ""; //$NON-NLS-1$
        }
    }
    
    public static URL getInstallURL(String bundleId)
    {
		try {			
			Bundle bundle = Platform.getBundle(bundleId);
			return Platform.find(bundle, new Path("/"));
		} 
		catch(Exception e) {
			System.out.println(bundleId + " not found");  //$NON-NLS-1$
			return null;
		}  
    }
    
	// String handling routines for issues in naming projects and files
    
    // Characters not allowed in Windows file names and in URLs
    public static String sIllegalWindowsChars = "\\/:;*?\"<>|";
    /**
     * The URL set also rejects '-', '=' and ',', which are allowed in Windows file names.
     */
    public static String sIllegalURLChars = "\\/:;,*?\"=<>[]{}`~@#%^&|-";
    // Reserved Windows device names
    static String[] sDevice = {"con", "com", "lpt", "prn", "nul"};
    // Reserved words
    static String[] sReserved = {"abstract", "boolean", "break", "byte", "byvalue",
    "case", "cast", "catch", "char",
    "class", "const" ,"continue", "do", "double", 
    "else", "extends", "future", "generic", 
    "goto", "inner", "int", "interface", "long", 
    "native", "new", "null", 
    "operator", "outer", "package", "private", "protected", "public", 
    "rest", "return", "short", "static", "var"};
/* return values of the filename validation methods */
    public static final int FILENAME_GOOD_STRING = 0;
    public static final int FILENAME_ERROR_INVALID_CHAR = 1;
    public static final int FILENAME_ERROR_DEVICE_NAME = 2;
    public static final int FILENAME_ERROR_JAVA_KEY = 3;
    public static final int FILENAME_ERROR_TOO_LONG = 4;
/* truncates the filename at the first invalid character and strips reserved device names */
	public static int validateFilename(final StringBuffer s, final boolean bIsJSP, final boolean bIsURL)
	{
		int latest = FILENAME_GOOD_STRING;
		// Invalid characters are checked first and device names second, so when both apply the
		// result reports FILENAME_ERROR_DEVICE_NAME.
		String temp = containsInvalidChar(s.toString(), bIsURL);//contains illegal chars
		if(!s.toString().equals(temp))
		{
			s.delete(0, s.length());
			s.append(temp);
			latest = FILENAME_ERROR_INVALID_CHAR;
		}
		temp = checkForDeviceName(s.toString());
		if(!s.toString().equals(temp))
		{
			s.delete(0, s.length());
			s.append(temp);
			latest = FILENAME_ERROR_DEVICE_NAME;
		}
		return latest;
	}
	
		public static int validateFilename2(final StringBuffer s)
	{
		int latest = FILENAME_GOOD_STRING;
		
		//removing .evnt
		String temp = s.toString();
		// The ".hco" position is taken from the buffer after ".evnt" is removed, because the
		// removal shifts anything after it.
		int ext = temp.indexOf(".evnt");
    	if (ext != -1)
    	{
    		s.replace(ext, ext+5, "");
    	}
    	
		//removing .hco
		ext = s.indexOf(".hco");
    	if (ext != -1)
    	{
    		s.replace(ext, ext+4, "");
    	}
    	
		temp = s.toString();
		char arrayChars[] = temp.toCharArray();
		Character underscore = new Character('_');
		boolean bErrorFound = false;
		for(int i=0; i<s.length() && !bErrorFound; i++)
		{
			// Truncates at the first DBCS character or any character that is not a letter, digit
			// or underscore, e.g. "ab-c" becomes "ab".
			if (isDBCSChar(arrayChars[i]))
			{
				temp = temp.substring(0,i);
				bErrorFound = true;
			}
			else
			{
				Character boxedChar = new Character(arrayChars[i]);
				if(!Character.isLetterOrDigit(arrayChars[i]) && !boxedChar.equals(underscore))
				{
					temp = temp.substring(0,i);
					bErrorFound = true;
				}
			}
		}
		if(!s.toString().equals(temp))
		{
			s.delete(0, s.length());
			s.append(temp);
			latest = FILENAME_ERROR_INVALID_CHAR;
		}   	
		temp = checkForDeviceName(s.toString());
 		if(!s.toString().equals(temp))
		{
			s.delete(0, s.length());
			s.append(temp);
			latest = FILENAME_ERROR_DEVICE_NAME;
		}
		return latest;
	}

	public static int validateFilename3(final StringBuffer s)
	{
		int latest = FILENAME_GOOD_STRING;
		
		//removing .evnt
		String temp = s.toString();
		int ext = temp.indexOf(".evnt");
    	if (ext != -1)
    	{
    		s.replace(ext, ext+5, "");
    	}
    	
		//removing .hco
		ext = temp.indexOf(".hco");
    	if (ext != -1)
    	{
    		s.replace(ext, ext+4, "");
    	}
    	
		temp = s.toString();
		char arrayChars[] = temp.toCharArray();
		temp = "";
		Character underscore = new Character('_');
		boolean bErrorFound = false;
		// Unlike validateFilename2, DBCS characters are kept; the scan still stops at the first
		// disallowed character.
		for(int i=0; i<s.length() && !bErrorFound; i++)
		{
			if (isDBCSChar(arrayChars[i]))
			{
                temp=temp+arrayChars[i];
			}
			else
			{
				Character boxedChar = new Character(arrayChars[i]);
				if(Character.isLetterOrDigit(arrayChars[i]) || boxedChar.equals(underscore))
				{
					temp=temp+arrayChars[i];
				}
				else
				{
					bErrorFound = true;
				}
			}
		}
		if(!s.toString().equals(temp))
		{
			s.delete(0, s.length());
			s.append(temp);
			latest = FILENAME_ERROR_INVALID_CHAR;
		}   	
		else
		{
		    // Device names are only checked when no character was removed, so this method reports
		    // at most one error.
		    temp = checkForDeviceName(s.toString());
 		    if(!s.toString().equals(temp))
		    {
		    	s.delete(0, s.length());
			    s.append(temp);
			    latest = FILENAME_ERROR_DEVICE_NAME;
		    }
		}
		return latest;
	}

	/**
	 * Verifies whether the specified port value is valid for
	 * a socket connection.
	 * @param port String representation of a port value to test
	 * @return true if port is valid
	 */
	public static boolean isValidPort(String port) {
		try {
			return isValidPort(Integer.parseInt(port));
		}
		catch (NumberFormatException nfe) {
			return false;
		}
	}
	
	/**
	 * Verifies whether the specified port value is valid for a socket
	 * connection.
	 * @param port Port value to test
	 * @return true if port is valid
	 */
	public static boolean isValidPort(int port) {
		// 0 through 65535 are accepted, 0 included.
		return (port < 0 || port > 65535) ? false : true;
	}
	
	public static void validateProjectFilename(final StringBuffer s) throws Exception 
	{
		int error = validateFilename(s, false, true);
		if (error == FILENAME_ERROR_INVALID_CHAR) 
		{
			throw(new Exception(InteropPlugin.getResourceString("Filename_invalid_char2_text"))); //$NON-NLS-1$
		}
		else
			if (error == FILENAME_ERROR_DEVICE_NAME) 
			{
					throw(new Exception(InteropPlugin.getResourceString("Filename_reserved_device_name_text"))); //$NON-NLS-1$
			}
	}
	
	public static String containsInvalidChar(final String s, final boolean bIsURL) 
	{
		String temp = s;
		char arrayChars[] = null;
		if (bIsURL)
		{
			// cut off everything from the first space or tab
			int space = temp.indexOf(" ");
			int tab = temp.indexOf("\t");
			if (space != -1)
			{
				temp = temp.substring(0,space);
			}
			// Cuts at whichever of space or tab comes first.
			if ((tab != -1) && ((space == -1) || (tab < space)))
			{
				temp = temp.substring(0,tab);
			}
		}
		arrayChars = temp.toCharArray(); 
		if (bIsURL)
		{
			// A URL name must start with a letter; otherwise the whole result becomes "".
			if(arrayChars.length > 0 && !Character.isLetter(arrayChars[0]))
			{
				return "";
			}
		}
		// Each match shortens temp while the loop bound is re-read, so the scan ends at the first
		// illegal character.
		for(int i=0;i<temp.length();i++)
		{
			if (bIsURL && isDBCSChar(arrayChars[i]))
			{
				temp = temp.substring(0,i);
			}
			if (bIsURL && sIllegalURLChars.indexOf(String.valueOf(arrayChars[i])) != -1)
			{
				temp = temp.substring(0,i);
			}
			if(sIllegalWindowsChars.indexOf(String.valueOf(arrayChars[i])) != -1)
			{
				temp = temp.substring(0,i);
			}
		}
		return temp;
	}
	
	// If the name is a reserved Windows device name (con, prn, nul,
	// or com/lpt followed by a number), drop its last character.
	public static String checkForDeviceName(final String s) 
	{
		int i = 0;
		String sDC = null;
		for(i=0; i<sDevice.length; i++)
		{
			sDC = sDevice[i];
			// con, prn and nul must match exactly, while com and lpt match when followed by a
			// number.
			if ((!(sDC.equals("com")))&&(!(sDC.equals("lpt"))))
			{
				if(s.equals(sDC))
				{
					// Dropping the last character breaks the reserved name, e.g. "nul" becomes
					// "nu" and "com1" becomes "com".
					return s.substring(0,s.length()-1);
				}
			}
			else
			{
				// Matching is case-sensitive, so "COM1" is left alone.
				if(s.indexOf(sDC)==0)
				{
					if(s.length()>3)
					{
						try
						{
							// Any parseable integer suffix counts, including "-1" or "10".
							Integer.parseInt(s.substring(3));
							return s.substring(0,s.length()-1);
						}
						catch (NumberFormatException nfe)
						{
							// do nothing
						}
					}
				}
			}
		}
		return s;
	}
	
	/**
	 * Returns whether the specified character is a DBCS character.
	 * 
	 * @param charInput Unicode character to process
	 * @return true if the specified character is a DBCS character
	 */
	public static boolean isDBCSChar(char charInput) {
		return isDBCSChar(charInput, null, false, false);
	}
	
	/**
	 * Returns whether the specified character is a DBCS character.
	 * 
	 * @param charInput Unicode character to process
	 * @param codePageString the code page, may be null
	 * @param unicodeField indicates whether the data is Unicode
	 * @param bUseAccentedCharacters only honoured for code page 937
	 * @return true if the specified character is a DBCS character
	 */
	public static boolean isDBCSChar(char charInput, String codePageString, 
			boolean unicodeField, boolean bUseAccentedCharacters) {
		
		// only use accented characters if the code page is 937
		bUseAccentedCharacters = codePageString != null?
				(codePageString.equals("937") && bUseAccentedCharacters):false;
		return CodePage.IsDBCSChar(charInput, codePageString, unicodeField, 
				bUseAccentedCharacters);
	}
		
	//
	// WebSphere Runtime Server constants and methods.
	//
	
	/**
	 * Returns the runtime whose id starts with the specified target server name,
	 * if found, otherwise null.
	 * @param targetServer The target server used to match the beginning of the runtime id.
	 * @return IRuntime
	 */
	public static IRuntime getRuntime(String targetServer)
	{
		Set runtimes = RuntimeManager.getRuntimes();
		for (Iterator iterator = runtimes.iterator(); iterator.hasNext();) 
		{
			IRuntime runtime = (IRuntime) iterator.next();
			String id = runtime.getProperty("id");//$NON-NLS-1$
			// Returns the first runtime whose id starts with targetServer; the set's iteration
			// order decides ties.
			if ((id != null) && id.startsWith(targetServer))
			{
				return runtime;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the primary runtime for the specified project.
	 * @param project - the project whose primary runtime will be returned
	 * @return IRuntime
	 * @see #getRuntime(String)
	 */
	public static IRuntime getRuntime(IProject project) {

		try {
			IFacetedProject facetedProject = ProjectFacetsManager.create(project);	
			if (facetedProject != null) {
				return facetedProject.getPrimaryRuntime();
			}
		} catch (CoreException e) {
			// ignore
		}
		return null;
	}
	
	/**
	 * Sets the specified runtime on a faceted project, if the project is not null.
	 * @param facetedProject The faceted project on which the runtime is set.
	 * @param runtime The runtime to set.
	 * @param monitor
	 * @return boolean true if successful
	 */
	public static boolean setRuntime(IFacetedProject facetedProject, IRuntime runtime, 
			IProgressMonitor monitor) {
		try {
			if (facetedProject != null) {
				Set runtimes = new HashSet(1);
				runtimes.add(runtime);
				// Replaces all targeted runtimes with this one. A null project is skipped and
				// still reported as true.
				facetedProject.setTargetedRuntimes(runtimes, monitor);
			}
			return true;
		} catch (CoreException e) {
			return false;
		}
	}
	
	
	/**
	 * Get the list of supported WebSphere runtimes classed under a generic Websphere profile Id,
	 * the targeted server Id may be WAS 6.1, WAS 7.0 or WAS 8.0

	 * @return was runtimes
	 */
	public static IRuntime[] getSupportedWasRuntimes(){
		final Vector wasRuntimes = new Vector();

		Set runtimes = RuntimeManager.getRuntimes();  // all runtimes

		// See what runtimes are WAS runtimes
		for (Iterator iterator = runtimes.iterator(); iterator.hasNext();) {
			IRuntime runtime = (IRuntime) iterator.next();
			if (isSupportedWasRuntime(runtime)){
				wasRuntimes.add(runtime);
			}
		}

		return (IRuntime[]) wasRuntimes.toArray(new IRuntime[wasRuntimes.size()]);
	}
	
	/**
	 * Checks to see if the target server Id matches the Websphere runtime profile Id
	 * @param targetServerId - new runtime
	 * @return checks if it is indeed a is profile server Id
	 */
	public static boolean isMatchDefaultWasServerId(final String targetServerId){
		if (targetServerId != null){
			return targetServerId.equals(WAS_61_ID) ||
			targetServerId.equals(WAS_70_ID) ||
			targetServerId.equals(WAS_80_ID);
		}
		return false;
	}

	
	/**
	 * Checks to see if it is the WAS runtime target server and not just the default profile server Id
	 * @param runtime - new runtime
	 * @return checks if it is indeed a was server
	 */
	public static boolean isWasRuntime(IRuntime runtime){
		// Only the first runtime component is checked; a runtime with no components throws here.
		IRuntimeComponent runtimeComponent = (IRuntimeComponent)runtime.getRuntimeComponents().get(0);
		return runtimeComponent.getRuntimeComponentType().getId().equals(WAS_RUNTIME_TYPE_ID);
	}

	
	/**
	 * Checks if the Websphere runtime profile Id is supported; if it is a WAS runtime or is profile target server Id
	 * @param runtime - new runtime
	 * @return checks if it is a supported was server
	 */
	public static boolean isSupportedWasRuntime(IRuntime runtime){
		// The id check comes first, so runtimes with a matching id pass without reading their
		// components.
		if (isMatchDefaultWasServerId(getRuntimeId(runtime))){
			return true;
		}
		return isWasRuntime(runtime);
	}

	
	/**
	 * Returns the id of the primary runtime for the specified project.
	 * @param project - the project whose primary runtime will be returned
	 * @return String
	 * @see #getRuntime(IProject)
	 */
	public static String getRuntimeId(IProject project) {
		IRuntime runtime = getRuntime(project);
		if (runtime == null) {
			return ""; //$NON-NLS-1$
		}
		return getRuntimeId(runtime);
	}

	/**
	 * Returns the runtime Id as a product of the runtime type versus the profile Id
	 * @param runtime - new runtime
	 * @return the runtime profile Id value
	 */
	public static String getRuntimeId(IRuntime runtime){
		return runtime.getProperty("id");//$NON-NLS-1$
	}

	
	/**
	 * Determines if a project is an EAR project. This call
	 * does not validate the project. 
	 * @param project The project
	 * @return true if the project is an EAR project
	 */
	public static boolean isEarProject(IProject project) {
		
		try
		{
			if (!project.isOpen())
			{
				return false;
			}
			
			if (project.hasNature("org.eclipse.jst.j2ee.internal.EARNature") ||
					project.hasNature("com.ibm.wtp.j2ee.EARNature") ||
					project.hasNature("org.eclipse.jst.j2ee.internal.EAR13Nature")) {
				return true;
			}
			
			// Any project with this nature counts, so this check is broader than the EAR natures
			// above.
			if (project.hasNature("org.eclipse.wst.common.modulecore.ModuleCoreNature")) {
				return true;
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		return false;
	}

	public static List getAllOpenInteropEarProjects() {
		List ret = new ArrayList();
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().
			getProjects();
		
		if (projects != null) {
			for (int i = 0; i < projects.length; i++) {
				if (projects[i] != null && 
						projects[i].isOpen() &&
						isInteropEarProject(projects[i])) {
					ret.add(projects[i]);
				}
			}
		}
		
		return ret;
	}
	
	public static boolean isInteropEarProject(IProject project) {
		return isEarProject(project) &&
			getInteropConfigurationFile(project).exists();
	}

	public static IFile getInteropConfigurationFile(IProject project) {
		
		IVirtualComponent component = 
			ComponentCore.createComponent(project);
		
		if (component == null) {
			return null;
		}
			
		return component.getRootFolder().
			getUnderlyingFolder().getFile(new Path(
					"wfhats.xml"));
	}
	
	
	public static IFile getRuntimePropertiesFile(IProject project) {
		
		IVirtualComponent component = 
			ComponentCore.createComponent(project);
		
		if (component == null) {
			return null;
		}
			
		return component.getRootFolder().
			getUnderlyingFolder().getFile(new Path(
					"runtime.properties"));
	}

	public static IFile getRunOnServerPropertiesFile(IProject project) {
		
		IVirtualComponent component = 
			ComponentCore.createComponent(project);
		
		if (component == null) {
			return null;
		}
			
		return component.getRootFolder().
			getUnderlyingFolder().getFile(new Path(
					"runtime-debug.properties"));
	}
	
	public static IProject[] getReferencedProjectsInEar(IProject project) {
		
		List projects = new ArrayList();
		
		IVirtualComponent component = 
			ComponentCore.createComponent(project);
		// component is not checked for null, unlike the file getters above.
		IVirtualReference[] refs = component.getReferences();
		
		for (int i = 0; i < refs.length; i++) {	
			projects.add(refs[i].getReferencedComponent().getProject());
		}
		
		return (IProject[])projects.toArray(new IProject[projects.size()]);
	}
	
	public static boolean isHatsProject(IProject project) {
		try {
			if (project != null && project.isOpen() && 
				(project.hasNature("com.ibm.hats.HATS80Nature") ||
				 project.hasNature("com.ibm.hats.HATS75Nature") ||
				 project.hasNature("com.ibm.hats.HATS71Nature") ||
				 project.hasNature("com.ibm.hats.HATS7Nature"))) {
				return true;
			}
		} catch (Exception ex) {
		}
		
		return false;
	}
	
	public static boolean isWebFacingProject(IProject project) {
		try {
			if (project == null || !project.isOpen()) {
				return false;
			}
			if (project.hasNature("com.ibm.etools.iseries.webfacing.webfacingnature")) {
				return true;
			}
			
			IResource file = project.findMember("JavaSource/webfacinglogging.properties");
			if ((file == null) || (!file.exists())) {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}

		return true;
	}
	
	static Class commonViewerClass;
    
	public static void selectInteropProjectInProjectExplorer(IProject interopProject, IViewPart part) 
	{
        try {
            // The Class object is looked up by name once and cached in commonViewerClass; a failed
            // lookup throws NoClassDefFoundError, which is not an Exception and so escapes the
            // catch below.
            CommonViewer viewer = (CommonViewer)part.getAdapter(commonViewerClass!=null?commonViewerClass:(commonViewerClass=loadClass("org.eclipse.ui.navigator.CommonViewer")));
            ITreeContentProvider provider = 
                (ITreeContentProvider)viewer.getContentProvider();
            // Asking the content provider for the project's children first lets the viewer resolve
            // the ProjectNode selected and expanded below; dropping this call can leave the
            // selection with nothing to match.
            provider.getChildren(interopProject);
            ProjectNode node = new ProjectNode(interopProject);
            StructuredSelection selection = new StructuredSelection(node);
		    viewer.setSelection(selection, true);
		    // Expands three levels below the selected project node.
		    viewer.expandToLevel(node, 3);
        } catch (Exception ex) {
           ex.printStackTrace();
        }
	}
	
	public static boolean isAnInteropPerspectiveOpen() {
		
		boolean startInInteropPerspective = false;		
		IPerspectiveDescriptor pd;
    	IWorkbenchWindow wbw;
    	
		try {

			wbw = InteropPlugin.getPluginWorkbench().
				getActiveWorkbenchWindow();
 
			if (wbw == null) {
				return startInInteropPerspective;
			}
				
			IWorkbenchPage[] pages = wbw.getPages();
         
			if (pages != null) {
				for (int i = 0; i < pages.length && !startInInteropPerspective; i++) {            		 
					pd = pages[i].getPerspective();
                    if (pd.getId().equals(HATS_PERSPECTIVE_ID) ||
                        pd.getId().equals(WEBFACING_PERSPECTIVE_ID)) {
                        startInInteropPerspective = true;
                    }
				}
			} else {
				return false;
			}
		} catch (Exception e) {
		   e.printStackTrace();
		}
         
		return startInInteropPerspective;
	}
	
	public static void openInteropPerspective(String perspectiveId) {
		try {
			Display display = Display.getDefault();
			// the question dialog has just closed, which leaves no active shell on GTK
			Shell shell = InteropPlugin.getPluginWorkbench().getActiveWorkbenchWindow().getShell();

			// make the mouse pointer look busy; the system cursor needs no disposing
			shell.setCursor(display.getSystemCursor(SWT.CURSOR_WAIT));

			IWorkbench workbench = InteropPlugin.getPluginWorkbench();
			
			// launch the perspective
			workbench.showPerspective(perspectiveId,
					workbench.getActiveWorkbenchWindow());

			// go back to a regular pointer
			shell.setCursor(null);
		} catch (Exception e) {
		}
	}

	public static boolean isJ2EEWebProject(IProject project)
	{
		boolean b = false;
		try
		{
			b = WebArtifactEdit.isValidWebModule(ComponentCore.createComponent(project));
		}
		catch (Exception e)
		{
		}
		return b;
	}
	
	public static int getWebProjectJ2EEVersion(IProject project)
	{
		int ver = -1;
		WebArtifactEdit webEdit = null;
		if (isJ2EEWebProject(project))
		{
			webEdit = WebArtifactEdit.getWebArtifactEditForRead(ComponentCore.createComponent(project));
			if (webEdit != null) {
				ver = webEdit.getJ2EEVersion();

				// release the model
				webEdit.dispose();
			}
		}
		return ver;
	}

	    /**
     * Loads a class with a given class name.
     */
    static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }


}
