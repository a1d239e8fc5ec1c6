package com.ibm.wdht.enablement;

import com.ibm.wdht.enablement.runtime.Base64;
import com.ibm.wdht.enablement.runtime.IRuntimeEnablement;
import com.ibm.wdht.enablement.ui.actions.OpenEnableRuntimeWizardAction;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Random;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.widgets.Shell;

/**
 * Static helpers for license files, the master configuration folder and
 * its preferences, and runtime enablement JAR files.
 */
public abstract class EnablementUtils {

	private static final String COPYRIGHT = "© Copyright Example Corp. 2007."; //$NON-NLS-1$

	/**
	 * Reads the contents of the given file as a Properties object.
	 * 
	 * @param file the file in the resources hierarchy.
	 * @return a Properties object representing the contents of the given file,
	 * which will be empty if the file is empty or if the file does not exist
	 * or if an exception has occurred.
	 */
	public static Properties readFile(IFile file) {
		Properties props = new Properties();
		if (file.exists()) {
			try (InputStream is = file.getContents(true)) {
				props.load(is);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return props;
	}
	
	/**
	 * Reads the contents of the given file as a Properties object.
	 * 
	 * @param file the file in the local file system.
	 * @return a Properties object representing the contents of the given file,
	 * which will be empty if the file is empty or if the file does not exist
	 * or if an exception has occurred.
	 */
	public static Properties readFile(File file) {
		Properties props = new Properties();
		if (file.exists()) {
			try (FileInputStream fis = new FileInputStream(file)) {
				props.load(fis);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return props;
	}
	
	/**
	 * Writes the contents of the given LicenseInfo object to the specified
	 * file by updating existing keys corresponding to the keys in the given
	 * LicenseInfo object or adding the corresponding key to the output file
	 * if the key does not exist.
	 * 
	 * @param file the file in the local file system to be updated.  
	 * @param licenseInfo a LicenseInfo object which encapsulates
	 * license information to be written to the specified file.
	 * @return true if the file was successfully updated, or false otherwise.
	 */
	public static boolean updateLicenseInfo(IFile file, LicenseInfo licenseInfo) {
		boolean ret = false;
		if (file != null && licenseInfo != null) {
			File realFile = file.getLocation().toFile();
			if (updateLicenseInfo(realFile, licenseInfo)) {
				try {
					file.refreshLocal(0, null);  // IResource.DEPTH_ZERO
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Writes the contents of the given LicenseInfo object to the specified
	 * file by updating existing keys corresponding to the keys in the given
	 * LicenseInfo object or adding the corresponding key to the output file
	 * if the key does not exist.
	 * 
	 * @param file the file in the local file system to be updated.  
	 * @param licenseInfo a LicenseInfo object which encapsulates
	 * license information to be written to the specified file.
	 * @return true if the file was successfully updated, or false otherwise.
	 */
	public static boolean updateLicenseInfo(File file, LicenseInfo licenseInfo) {
		// Keys already in the file that LicenseInfo does not set are kept, and matching keys are
		// overwritten. The whole file is rewritten by Properties.store, so comments and key order
		// are not preserved.
		boolean ret = false;
		if (file != null && licenseInfo != null) {
			Properties enablementProps = licenseInfo.toProperties();
			Properties allProps = null;
			if (file.exists()) {
				allProps = readFile(file);
			} else {
				allProps = new Properties();
			}
			allProps.putAll(enablementProps);
			try (FileOutputStream fos = new FileOutputStream(file)) {
				allProps.store(fos, null);
				ret = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Returns the master license file in the configuration folder.
	 * 
	 * @return the master license file in the configuration folder.
	 */
	public static File getMasterLicenseFile() {
		return new File(getMasterConfigurationFolder(), ".license"); //$NON-NLS-1$
	}
	
	/**
	 * Reads the contents of the master license file into a LicenseInfo
	 * object.
	 * 
	 * @return a LicenseInfo object encapsulating the data in the master
	 * license file
	 */
	public static LicenseInfo getMasterLicenseInfo() {
		// The file counts as holding a license only if it has a numLicenses key. Otherwise default
		// LicenseInfo values are used, including when the file is missing or unreadable.
		LicenseInfo ret = null;
		File file = getMasterLicenseFile();
		Properties props = readFile(file);
		if (props != null && props.containsKey("numLicenses")) //$NON-NLS-1$
			ret = new LicenseInfo(props);
		else
			ret = new LicenseInfo();
		return ret;
	}
	
	/**
	 * Returns the location of the runtimeenablement.jar file
	 * in the configuration directory. 
	 * 
	 * @return the location of the runtimeenablement.jar file
	 * in the configuration directory. 
	 */
	public static File getMasterRuntimeEnablementJarFile() {
		Properties prefs = getMasterPreferences();
		// A missing or blank runtimeEnablementJar preference falls back to runtimeenablement.jar
		// in the master folder.
		String jarFileName = prefs.getProperty("runtimeEnablementJar", null); //$NON-NLS-1$
		if (jarFileName == null || jarFileName.trim().equals("")) //$NON-NLS-1$
			jarFileName = "runtimeenablement.jar"; //$NON-NLS-1$
		return new File(EnablementUtils.getMasterConfigurationFolder(), jarFileName);
	}
	
	/**
	 * Returns the master configuration folder, a folder named after this
	 * plug-in's bundle inside the platform configuration location, or the
	 * plug-in state location if the configuration location is not a local
	 * file. The folder is created if it does not exist. It holds the
	 * license file and the master preferences.
	 * 
	 * @return the master configuration folder
	 */
	public static File getMasterConfigurationFolder() {
		// The configuration location is used only when its URL protocol starts with "file". The
		// result of mkdirs is not checked, so the returned folder may still not exist.
		File ret = null;
		Location location = Platform.getConfigurationLocation();
		if (location != null) {
			URL configURL = location.getURL();
			if (configURL != null && configURL.getProtocol().startsWith("file")) { //$NON-NLS-1$
				ret = new File(configURL.getFile(), EnablementPlugin.getDefault().getBundle().getSymbolicName());
			}
		}

		if (ret == null) {
			ret = EnablementPlugin.getDefault().getStateLocation().toFile();
		}

		if (ret != null && !ret.exists()) {
			try {
				ret.mkdirs();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Returns a Properties object which contains the preferences
	 * stored in the master preferences file.
	 * 
	 * @return a Properties object which contains the preferences
	 * stored in the master preferences file, which could be an
	 * empty properties object
	 */
	public static Properties getMasterPreferences() {
		Properties props = new Properties();
		File prefsFile = new File(getMasterConfigurationFolder(), ".prefs"); //$NON-NLS-1$
		if (prefsFile.exists() && prefsFile.canRead()) {
			try (FileInputStream fis = new FileInputStream(prefsFile)) {
				props.load(fis);
			} catch (Exception ex) {
				ex.printStackTrace();
			}		
		}
		return props;
	}

	/**
	 * Writes out the specified preferences object to the preferences file
	 * in the master configuration folder.
	 * 
	 * @param prefs a Properties object which is encapsulates preferences
	 * data to be written out
	 * @return true if successful, false otherwise
	 */
	public static boolean writeMasterPreferences(Properties prefs) {
		// The .prefs file is replaced as a whole, so callers should pass the full set, typically
		// read with getMasterPreferences and then modified.
		if (prefs == null)
			throw new NullPointerException();
		boolean ret = false;
		File prefsFile = new File(getMasterConfigurationFolder(), ".prefs"); //$NON-NLS-1$
		try (FileOutputStream fos = new FileOutputStream(prefsFile)) {
			prefs.store(fos, null);
			ret = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Returns true if enablement is allowed for the specified
	 * resource type.
	 * 
	 * @param resourceType the resource type bit(s) to check for
	 * enablement validity
	 * @return true if enablement is allowed for the specified
	 * resource type, or false otherwise
	 */
	public static boolean isEnablementAllowedForResourceType(int resourceType) {
		// resourceTypes is a decimal bit mask, and every bit of resourceType must be set in it.
		// For example, a stored 5 (binary 101) allows 1, 4 and 5 but not 2 or 6. A missing,
		// negative or non-numeric value gives false. A resourceType of 0 passes for any
		// non-negative stored value.
		boolean ret = false;
		Properties prefs = getMasterPreferences();
		String val = prefs.getProperty("resourceTypes", null); //$NON-NLS-1$
		if (val != null) {
			try {
				int t = Integer.parseInt(val);
				if (t >= 0 && (t & resourceType) == resourceType) 
					ret = true;
			} catch (Exception ex) {
			}
		}
		return ret;			
	}
	
	/**
	 * Returns true if the master runtime enablement jar file
	 * is valid, or false otherwise. The validity of the JAR
	 * is determined by whether the JAR file exists, whether
	 * the JAR file is readable, and whether an instance of
	 * the runtime enablement class it names can be created.
	 * 
	 * @param performVersionCheck whether to perform version
	 * checking; this currently does not change the result
	 * @return true, if the master runtime enablement jar file
	 * is valid, or false otherwise
	 */
	public static boolean isMasterRuntimeEnablementJarValid(boolean performVersionCheck) {
		return isRuntimeEnablementJarValid(getMasterRuntimeEnablementJarFile(), performVersionCheck);
	}
	
	/**
	 * Returns true if the given runtime enablement jar file
	 * is valid, or false otherwise. The validity of the JAR
	 * is determined by whether the JAR file exists, whether
	 * the JAR file is readable, and whether an instance of
	 * the runtime enablement class it names can be created.
	 * 
	 * @param runtimeEnablementJarFile the runtime enablement JAR file
	 * @param performVersionCheck whether to perform version
	 * checking; this currently does not change the result
	 * @return true, if the given runtime enablement jar file
	 * is valid, or false otherwise
	 */
	public static boolean isRuntimeEnablementJarValid(File runtimeEnablementJarFile, boolean performVersionCheck) {
		boolean ret = false;
		if (runtimeEnablementJarFile != null && runtimeEnablementJarFile.exists() &&
			runtimeEnablementJarFile.canRead()) {
			IRuntimeEnablement re = EnablementUtils.createRuntimeEnablementClassInstance(runtimeEnablementJarFile);
			if (re != null) {
				if (!performVersionCheck) {
					ret = true;
				} else {
					ret = true;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns a Class object representing the IRuntimeEnablement
	 * implementation class contained in the given runtime enablement
	 * JAR file, or null if this class cannot be found.
	 * 
	 * @param runtimeEnablementJarFile the runtime enablement JAR file
	 * @return a Class object representing the IRuntimeEnablement
	 * implementation class contained in the given runtime enablement
	 * JAR file, or null if this class cannot be found
	 */
	public static Class getRuntimeEnablementClass(File runtimeEnablementJarFile) {
		Class enablementClass = null;
		if (runtimeEnablementJarFile != null && runtimeEnablementJarFile.exists()) {
			URLClassLoader cl = null;
			try {
				URL reURL[] = { runtimeEnablementJarFile.toURL() };
				// The parent loader is this class's loader, so the class in the JAR resolves
				// IRuntimeEnablement from this plug-in.
				cl = new URLClassLoader(reURL, EnablementUtils.class.getClassLoader());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String runtimeEnablementClassName = null;

			// The JAR names its implementation class in the resource "runtime_enablement_class_name".
			try {
				// The resource must hold the bare class name. Its text is used as read, so a
				// trailing newline or space makes Class.forName fail and the method return null.
				BufferedInputStream bis = new BufferedInputStream(cl.getResourceAsStream("runtime_enablement_class_name")); //$NON-NLS-1$
				byte[] buf = new byte[1024];
				int len;
				while ((len = bis.read(buf)) > 0) {
					if (runtimeEnablementClassName == null)
						runtimeEnablementClassName = ""; //$NON-NLS-1$
					runtimeEnablementClassName += new String(buf, 0, len, "UTF-8"); //$NON-NLS-1$
				}
				bis.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			try {
				// The true argument runs the class's static initializers. Any failure here leaves
				// the result null.
				enablementClass = Class.forName(runtimeEnablementClassName, true, cl);
			} catch (Exception ex) {
			}
		}
		return enablementClass;
	}
	
	/**
	 * Instantiates a new IRuntimeEnablement implementation
	 * object from the given JAR file.
	 * 
	 * @param runtimeEnablementJarFile the runtime enablement
	 * jar file
	 * @return a new IRuntimeEnablement class instance or null
	 * if this class could not be instantiated
	 */
	public static IRuntimeEnablement createRuntimeEnablementClassInstance(File runtimeEnablementJarFile) {
		IRuntimeEnablement re = null;
		Class runtimeEnablementClass = getRuntimeEnablementClass(runtimeEnablementJarFile);
		if (runtimeEnablementClass != null) {
			try {
				// The class needs a public no-argument constructor. A class that does not
				// implement IRuntimeEnablement fails the cast, which is caught, so null is
				// returned.
				re = (IRuntimeEnablement) runtimeEnablementClass.newInstance();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return re;
	}
	
	/**
	 * Copies the given source file to the given destination file. Convenience
	 * method to copy a file without requiring an external API.
	 * 
	 * @param sourceFile File object representing an existing readable file
	 * @param destFile File object representing a writable file
	 * @return true if successfully copied
	 */
	public static boolean copyFile(File sourceFile, File destFile) {
		boolean ret = true;
		// The output is opened first, so destFile is created or truncated even when sourceFile
		// cannot be opened.
		try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(destFile));
				BufferedInputStream input = new BufferedInputStream(new FileInputStream(sourceFile))) {
			byte[] buf = new byte[8192];
			int len;
			while ((len = input.read(buf)) > 0) {
				output.write(buf, 0, len);
			}
		} catch (Exception ex) {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Returns true if the given licenseString explicitly indicates
	 * an unlimited license, or false otherwise. This is indicated
	 * by a decoded license count of -1.
	 * @param licenseString - string from which an unlimited license
	 * should be inferred.
	 * @return true if the given licenseString explicitly indicates
	 * an unlimited license, or false otherwise
	 */
	public static boolean isUnlimitedLicenseString(String licenseString) {
		return (getLicenseCount(licenseString) == -1);
	}

	/**
	 * Returns the number of licenses indicated by the licenseString parameter.
	 * 
	 * @param licenseString - string from which a license count should be inferred.
	 * @return the number of licenses indicated by the licenseString parameter.
	 */
	public static int getLicenseCount(String licenseString) {
		// Any null, empty, undecodable or non-numeric input yields 2. The Base64 bytes are
		// unpacked with getKeyFromBuffer and the payload is read as decimal text. When unpacking
		// returns null, the String constructor throws, and the outer catch also gives 2.
		int licensesInt = 2;

		byte licensesByteArray[] = null;
		try {
			if (licenseString != null && licenseString.compareTo("") != 0) { //$NON-NLS-1$
				CryptoUtils utils = new CryptoUtils();
				licensesByteArray = Base64.decode(licenseString);
				utils.setKeyBuffer(licensesByteArray, CryptoUtils.CRYPT_WEAK);
				licensesByteArray = utils.getKeyFromBuffer(licensesByteArray);
				String licensesString = new String(licensesByteArray, "UTF-8");			 //$NON-NLS-1$
				try {
					licensesInt = Integer.parseInt(licensesString);
				} catch (NumberFormatException nfe) {
					licensesInt = 2;
				}
			} else {
				licensesInt = 2;
			}
		} catch (Exception ex) {
			licensesInt = 2;
		}

		return licensesInt;
	}
	
	/**
	 * Shows a dialog reporting mismatched enablement settings. The user can
	 * open the enable runtime wizard and choose whether the license check
	 * is performed at startup.
	 * 
	 * @param parentShell the parent shell to use for the dialog
	 */
	public static void showMismatchedSettingsDialog(final Shell parentShell) {
		String str = EnablementPlugin
				.getResourceString("EnableRuntime.mismatch_message");		 //$NON-NLS-1$
		// The pattern's {0} receives all product short names joined with the localized "or".
		str = MessageFormat
				.format(
						str,
						new String[] { EnablementUtils
								.buildOrString(EnablementPlugin
										.getDefault()
										.getEnablementHandlerProductShortNames()) });
		// The toggle means "do not perform check", so it starts as the inverse of the preference
		// and is inverted again when stored.
		MessageDialogWithToggle dialog = new MessageDialogWithToggle(parentShell,
				EnablementPlugin.getResourceString("EnableRuntimeWizard.title"), null, str, //$NON-NLS-1$
				MessageDialog.QUESTION, new String[] { IDialogConstants.YES_LABEL,
						IDialogConstants.NO_LABEL }, 0,
				EnablementPlugin.getResourceString("EnableRuntime.do_not_perform_check"), //$NON-NLS-1$
				!EnablementPlugin.getDefault().getPreferenceStore().getBoolean(
						"performStartupLicenseCheck")); //$NON-NLS-1$
		int ret = dialog.open();

		EnablementPlugin
				.getDefault()
				.getPreferenceStore()
				.setValue(
						"performStartupLicenseCheck", //$NON-NLS-1$
						!dialog.getToggleState());

		// 2 is IDialogConstants.YES_ID
		if (ret == 2) {
			OpenEnableRuntimeWizardAction action = new OpenEnableRuntimeWizardAction();
			action.setParentShell(parentShell);
			action.run();
		}
	}

	/**
	 * Creates a string of the form "item1, item2, and item3" from the given
	 * array of strings. If the array contains 2 strings, the items are connected
	 * with the word "and". If the array contains 1 string, that string is
	 * returned. If there are no strings in the array, an empty string is returned.
	 * 
	 * @param strs the strings to join; null and blank entries are skipped
	 * @return the joined string, never null
	 */
	public static String buildAndString(String[] strs) {
		return buildAndOrString(strs, EnablementPlugin.getResourceString("EnableRuntime.and")); //$NON-NLS-1$
	}

	/**
	 * Creates a string of the form "item1, item2, or item3" from the given
	 * array of strings. If the array contains 2 strings, the items are connected
	 * with the word "or". If the array contains 1 string, that string is
	 * returned. If there are no strings in the array, an empty string is returned.
	 * 
	 * @param strs the strings to join; null and blank entries are skipped
	 * @return the joined string, never null
	 */
	public static String buildOrString(String[] strs) {
		return buildAndOrString(strs, EnablementPlugin.getResourceString("EnableRuntime.or")); //$NON-NLS-1$
	}

	/**
	 * Null and blank entries are dropped before counting. For example, {"A", null, "B", "C"} with
	 * "or" gives "A, B, or C", and {"A", "B"} gives "A or B". Null or all-blank input gives "".
	 */
	private static String buildAndOrString(String[] strs, String andOrString) {
		String ret = null;
		if (strs != null && strs.length > 0) {
			String[] validStrings = new String[strs.length];
			int validStringCount = 0;
			for (int i = 0; i < strs.length; i++) {
				if (strs[i] != null && !strs[i].trim().equals("")) { //$NON-NLS-1$
					validStrings[validStringCount] = strs[i];
					validStringCount++;
				}
			}
			if (validStringCount == 1) {
				ret = validStrings[0];
			} else if (validStringCount == 2) {
				ret = new StringBuffer().append(validStrings[0]).append(" ") //$NON-NLS-1$
						.append(andOrString).append(" ").append(validStrings[1]) //$NON-NLS-1$
						.toString();
			} else if (validStringCount > 2) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < validStringCount; i++) {
					if (i < validStringCount - 1)
						buffer.append(new StringBuffer().append(validStrings[i])
								.append(", ").toString()); //$NON-NLS-1$
					else
						buffer.append(new StringBuffer().append(andOrString)
								.append(" ").append(validStrings[i]) //$NON-NLS-1$
								.toString());
				}
				ret = buffer.toString();
			}
		}
		return ret == null ? "" : ret; //$NON-NLS-1$
	}
	
	/**
	 * Class to make it simple and consistent to obfuscate a buffer or array of bytes
	 * containing information that you want to mask, and to retrieve it again.
	 */
	public static class CryptoUtils {
		/**
		 * Buffer layout: byte 1's low three bits choose the header offset, and the header sits at
		 * index 2 plus that offset (2 to 9). The payload starts at 11 plus xtra, followed by xtra
		 * trailing bytes. Since the header index is at most 9, it never overlaps the payload at 11
		 * or beyond.
		 */
		private transient byte[] keyBuffer = null;

		public static final int CRYPT_NONE = 0;

		public static final int CRYPT_WEAK = 1;

		public static final int CRYPT_STRONG = 2;
		
		private transient Random sr = new Random();
		
		/**
		 * Returns a value in the inclusive range lower to upper; rnd(0, 3), for example, yields 0,
		 * 1, 2 or 3. Negative draws are flipped when lower is non-negative. Integer.MIN_VALUE
		 * stays negative after negation, so the loop simply draws again.
		 */
		private final int rnd(int lower, int upper) {
			long rge = (long)upper - (long)lower;
			int answer = 0;
			do {
				answer = sr.nextInt();
				if (lower >= 0 && answer < 0)
					answer = -answer;
				answer = (int)((answer % (rge + 1)) + lower);
			} while (!(answer >= lower && answer <= upper));
			return answer;
		}

		// XOR masks applied to the payload bytes
		private static final int[][] masks = {
			{ 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 },

			{ 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 },

			{ 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 },

			{ 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 }
		};

		//////////////////////////////////////////////////////////////////////////
		// Take as input a buffer of bytes and return a larger buffer of random
		// bytes holding a header byte and the masked input bytes.
		//
		public final byte[] obfuscateBuffer(byte[] inBuff, int strength) {
			if (null == inBuff)
				return null;
			// Only strength 1 or 2 is accepted. Null or empty input returns null.
			if (1 != strength && 2 != strength)
				return null;
			if (inBuff.length < 1)
				return null;

			int maskNo = rnd(0, 3);
			int xtra = rnd(0, 7);
			// Size is 11 fixed bytes plus the payload plus twice xtra. For example, 4 payload
			// bytes with xtra 3 give 21 bytes, with the payload at 14 to 17.
			int len = 1 + 1 + 3 + 3 + 3 + inBuff.length + xtra + xtra;

			byte[] outBuff = new byte[len];
			sr.nextBytes(outBuff);

			int off = outBuff[1] & 0x07;

			byte algo = (2 == strength) ? (byte) 0x89 : (byte) 0x81;
			byte g = (byte) xtra;
			byte m = (byte) maskNo;

			// Header bits: bit 7 and bit 0 always set, bit 3 set for strength 2, bits 4 to 6 hold
			// xtra, and bits 1 to 2 hold the mask number.
			outBuff[2 + off] = (byte) (algo | ((g << 4) & 0x70) | ((m << 1) & 0x06));
			System.arraycopy(inBuff, 0, outBuff, 1 + 1 + 3 + 3 + 3 + xtra,
					inBuff.length);

			int[] iarray = masks[maskNo];
			int iarrayLen = iarray.length;

			// The mask column is the absolute buffer index modulo 8, so getKeyFromBuffer must use
			// the same positions to undo it.
			for (int i = 1 + 1 + 3 + 3 + 3 + xtra; i < len; i++) {
				outBuff[i] = (byte) (outBuff[i] ^ (byte) iarray[i % iarrayLen]);
			}

			return outBuff;
		}

		/**
		 * The previous buffer is zeroed before it is dropped. Invalid arguments leave keyBuffer
		 * null.
		 */
		public void setKeyBuffer(byte[] keyBuff, int strength) {
			if (null != keyBuffer) {
				int i = keyBuffer.length;
				while (i > 0) {
					keyBuffer[--i] = 0;
				}
				keyBuffer = null;
			}
			if (null == keyBuff)
				return;
			if (1 != strength && 2 != strength)
				return;
			if (keyBuff.length < 1)
				return;

			keyBuffer = obfuscateBuffer(keyBuff, strength);
		}

		public final byte[] getKeyFromBuffer(byte[] bytes) {
			if (null == bytes)
				return null;

			int len = bytes.length;
			// Twelve is the minimum: 11 fixed bytes plus at least one payload byte.
			if (len < 12)
				return null;

			int extra = getExtraLength(bytes);
			int maskNo = getMaskNumber(bytes);
			// Payload length is the total minus 11 minus twice extra. For example, 21 bytes with
			// extra 3 give 4.
			len = len - 11 - extra - extra;
			if (len < 1)
				return null;
			if (extra < 0 || extra > 7 || maskNo < 0 || maskNo > 3)
				return null;

			byte[] key = new byte[len];
			System.arraycopy(bytes, 1 + 1 + 3 + 3 + 3 + extra, key, 0, len);

			int[] iarray = masks[maskNo];
			int iarrayLen = iarray.length;

			for (int i = 1 + 1 + 3 + 3 + 3 + extra, j = 0; i < len + 11 + extra; i++) {
				key[j++] ^= (byte) iarray[i % iarrayLen];
			}

			return key;
		}

		private final int getExtraLength(byte[] bytes) {
			int extra = (bytes[2 + (bytes[1] & 0x07)] >> 4) & 0x07;

			return extra;
		}

		private final int getMaskNumber(byte[] bytes) {
			int maskNo = (bytes[2 + (bytes[1] & 0x07)] & 0x06) >> 1;

			return maskNo;
		}
	} // end inner class CryptoUtils
	

}
