// Stand-in for the J2EE tooling: reads and writes the XML settings files it keeps in projects.
package j2ee.tooling.stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Xml {

	/** Returns the file's document, or null when the file does not exist or cannot be read. */
	public static Document read(IFile file) {
		if (file == null || !file.exists())
			return null;
		try (InputStream in = file.getContents(true)) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			return null;
		}
	}

	public static Document create(String rootName) throws CoreException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(doc.createElement(rootName));
			return doc;
		} catch (Exception e) {
			throw new CoreException(Status.error(e.getMessage(), e));
		}
	}

	/** Writes the document to the file, creating the file and its folders as needed. */
	public static void write(IFile file, Document doc) throws CoreException {
		stripBlankText(doc.getDocumentElement());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			t.transform(new DOMSource(doc), new StreamResult(out));
		} catch (Exception e) {
			throw new CoreException(Status.error(e.getMessage(), e));
		}
		createFolders(file.getParent());
		if (file.exists())
			file.setContents(new ByteArrayInputStream(out.toByteArray()), true, false, null);
		else
			file.create(new ByteArrayInputStream(out.toByteArray()), true, null);
	}

	/** Drops the indentation read from a file, so that writing indents the document anew. */
	private static void stripBlankText(Node parent) {
		for (Node n = parent.getFirstChild(), next; n != null; n = next) {
			next = n.getNextSibling();
			if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().isBlank())
				parent.removeChild(n);
			else
				stripBlankText(n);
		}
	}

	public static void createFolders(IContainer container) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			createFolders(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}

	/** Returns the first child element of parent with the given tag whose attribute has the value, or null. */
	public static Element child(Element parent, String tag, String attribute, String value) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(tag)
					&& (attribute == null || value.equals(((Element) n).getAttribute(attribute))))
				return (Element) n;
		}
		return null;
	}

	public static Element add(Element parent, String tag, String... attributes) {
		Element e = parent.getOwnerDocument().createElement(tag);
		for (int i = 0; i < attributes.length; i += 2)
			e.setAttribute(attributes[i], attributes[i + 1]);
		parent.appendChild(e);
		return e;
	}

	/** Removes every child element of parent with the given tag whose attribute has the value. */
	public static void remove(Element parent, String tag, String attribute, String value) {
		for (Element e; (e = child(parent, tag, attribute, value)) != null;)
			parent.removeChild(e);
	}
}
