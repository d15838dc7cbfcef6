/*
 * Loads Metrics.xml from the application temp folder once and turns its nested MENU, TABLE, TH, TR
 * and PLOT elements into flat maps. The map keys are paths joined with "@", such as
 * "A@B@T@TH@Show" for a table's header list. The constructor parses the file and calls
 * fnReadMetricsFile, which finds each top-level MENU and hands it to fnReadMenu. fnReadMenu
 * recurses through submenus and calls fnReadTableData for tables and fnReadGraphData for plots.
 * The table readers fill working fields that fnReadMenu then stores, so those calls have to stay
 * in that order. getInstance keeps one shared reader until fnsetMetricsXMLObjectNull resets it.
 */
package com.quanenor.netsim.simulation.metrics.window;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import main.java.org.dockfx.demo.DockFX;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MetricsXMLFileRead
{
	//For this object we have to call the fnsetMetricsXMLObjectNull() fn to make this object null;
	private static MetricsXMLFileRead objMetricsXML;

	//HashMap variables to store the xml data
	public LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> lhmAllTableRows = new LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>>();
	public LinkedHashMap<String, ArrayList<String>> lhmAllTableHeaders = new LinkedHashMap<String, ArrayList<String>>();
	/**
	 * Maps "rowKey@cellName" to the cell's onClick value, where rowKey looks like "A@T@TR@0".
	 */
	public LinkedHashMap<String, String> lhmRowOnClickList = new LinkedHashMap<String, String>();
	/**
	 * Maps a plot's name to the value of its other attribute.
	 */
	public LinkedHashMap<String, String> lhmGraphData = new LinkedHashMap<String, String>();
	/**
	 * Maps a menu path, without the trailing "@", to the paths of its direct tables and plots;
	 * submenus are not listed here.
	 */
	public LinkedHashMap<String, ArrayList<String>> lhmMenuChildList = new LinkedHashMap<String, ArrayList<String>>();

	//Working data of the table currently being read
	LinkedHashMap<String, ArrayList<String>> lhmTableRows = new LinkedHashMap<String, ArrayList<String>>();
	ArrayList<String> arrayTHShowList = new ArrayList<String>();
	ArrayList<String> arrayTHHideList = new ArrayList<String>();
	/**
	 * Holds, in document order, the paths of menus that have child nodes but no MENU child.
	 */
	public ArrayList<String> arryMenuNames = new ArrayList<String>();

	//Constructor to read XML file
	public MetricsXMLFileRead()
	{
		// The file is looked for directly in MetricsWindow.szAppTempPath.
		File xmlMetricsFile = new File(MetricsWindow.szAppTempPath+File.separator+"Metrics.xml");
		if(xmlMetricsFile.exists())
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = null;

			//Do not resolve external entities or DTDs
			try
			{
				// These parser features keep external entities and DTDs from being loaded. If the
				// parser does not support a feature, the error is only printed and reading goes
				// on.
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (ParserConfigurationException e)
			{
				e.printStackTrace();
			}

			try 
			{	
				dBuilder = dbFactory.newDocumentBuilder();
			} catch (ParserConfigurationException e) 
			{	
				e.printStackTrace();
			}

			Document doc = null;
			try 
			{
				doc = dBuilder.parse(xmlMetricsFile);
			} catch (SAXException | IOException e) 
			{
				e.printStackTrace();
				// When reading or parsing fails, the dialog blocks and then the JVM exits, so no
				// caller ever gets a partly filled object.
				ErrorMsgs.errormsg("Unable to read Metrics.xml", e.getMessage(), null, "Error");
				System.exit(0);
			}

			System.out.println("Metrics XML Reading Start:-----");
			if(doc.hasChildNodes())
			{
				// The document's children hold the root element, which is walked into unless it is
				// itself named MENU or PLOT.
				fnReadMetricsFile(doc.getChildNodes());
			}
			System.out.println("Metrics XML Reading End:-----");
		} 
		else
		{
			ErrorMsgs.errormsg("File not found", "Metrics.xml not found in temp/NetSim folder", null, "Error");
			System.exit(0);
		}
	}

	//fn for read the Metrics file fo menu
	public void fnReadMetricsFile(NodeList nodeList)
	{
		String szPreviousMenuName = "";
		for (int count = 0; count < nodeList.getLength(); count++) 
		{
			Node tempNode = nodeList.item(count);
			if (tempNode.getNodeType() == Node.ELEMENT_NODE) 
			{
				String szCurrentMenuName = null;
				if(tempNode.getNodeName().equalsIgnoreCase("MENU"))
				{
					// Only the top menu level is handled here. The name is passed on with a
					// trailing "@" so that child names can be appended directly.
					szCurrentMenuName = fngetMenuName(tempNode);
					if(tempNode.hasChildNodes())
					{
						szPreviousMenuName = szCurrentMenuName;
						// fnReadMenu returns true when the menu contains a submenu, and only menus
						// without one are kept. A MENU with no child nodes is skipped entirely.
						if(!fnReadMenu(tempNode.getChildNodes(), szPreviousMenuName+"@"))
						{
							arryMenuNames.add(szCurrentMenuName);
						}
					}
				}
				else if(tempNode.getNodeName().equalsIgnoreCase("PLOT"))
				{
					// A plot outside any menu is recorded only in lhmGraphData.
					fnReadGraphData(tempNode);
				}
				else
				{
					if(tempNode.hasChildNodes())
					{
						// Any other element is treated as a container and searched for menus.
						fnReadMetricsFile(tempNode.getChildNodes());
					}
				}
			}
		}
	}

	//fn to read the menu
	public boolean fnReadMenu(NodeList nodeList, String szPreviousMenuName)
	{
		// Example: MENU "A" holds MENU "B", which holds TABLE "T". Called with "A@", this method
		// sees B, builds "A@B" and recurses with "A@B@". The inner call lists "A@B@T", stores its
		// tables, maps "A@B" to ["A@B@T"] and returns false, so "A@B" is added to arryMenuNames.
		// The outer call then maps "A" to an empty list and returns true.
		boolean isChildMenu = false;
		ArrayList<String> arrayMenuChildren = new ArrayList<String> ();
		for (int count = 0; count < nodeList.getLength(); count++) 
		{
			Node tempNode = nodeList.item(count);
			if (tempNode.getNodeType() == Node.ELEMENT_NODE) 
			{
				String szCurrentMenuName = null;
				if(tempNode.getNodeName().equalsIgnoreCase("MENU"))
				{
					isChildMenu = true;
					szCurrentMenuName = fngetMenuName(tempNode);
					if(tempNode.hasChildNodes())
					{
						szPreviousMenuName = szPreviousMenuName + szCurrentMenuName;
						if(!fnReadMenu(tempNode.getChildNodes(), szPreviousMenuName+"@"))
						{
							arryMenuNames.add(szPreviousMenuName);
						}
						// Restores the prefix for the next sibling: "A@B" becomes "A", and the "@"
						// is added back.
						szPreviousMenuName = fnRemoveLastToken(szPreviousMenuName)+"@";
					}
				}
				else if(tempNode.getNodeName().equalsIgnoreCase("TABLE"))
				{
					String szTableName = fngetMenuName(tempNode);
					arrayMenuChildren.add(szPreviousMenuName+szTableName);
					// Also for a table without child nodes, which so gets empty lists of its own.
					fnReadTableData(tempNode.getChildNodes(),szPreviousMenuName+szTableName);
					// This has to come after fnReadTableData, which replaces the three working
					// fields with the new table's data.
					lhmAllTableHeaders.put(szPreviousMenuName+szTableName+"@TH@Show",arrayTHShowList);
					lhmAllTableHeaders.put(szPreviousMenuName+szTableName+"@TH@Hide",arrayTHHideList);
					lhmAllTableRows.put(szPreviousMenuName+szTableName+"@TR",lhmTableRows);
				}
				else if(tempNode.getNodeName().equalsIgnoreCase("PLOT"))
				{
					arrayMenuChildren.add(szPreviousMenuName+fnReadGraphData(tempNode));
				}
			}
		}
		// Strips the trailing "@" so the key matches the menu path, turning "A@B@" into "A@B". A
		// later menu with the same path replaces the entry.
		lhmMenuChildList.put(removeLastChar(szPreviousMenuName),arrayMenuChildren);
		return isChildMenu;
	}

	//fn to get the Menu name from given xml node
	public String fngetMenuName(Node tempNode)
	{
		// Returns the value of the first attribute in the node's attribute map, whatever its name,
		// or null when there are no attributes. DOM does not promise an attribute order, so the
		// result is only predictable for elements with one attribute.
		if(tempNode.hasAttributes())
		{
			NamedNodeMap nodeMap = tempNode.getAttributes();
			for(int i=0; i<nodeMap.getLength(); i++)
			{
				Node node = nodeMap.item(i);
				return node.getNodeValue();
			}
		}
		return null;
	}

	//fn to read the data for table
	public void fnReadTableData(NodeList nodeList, String szKey)
	{
		int nRowCount = 0;
		// New objects are created for each table because fnReadMenu stores these same lists in the
		// shared maps; clearing them instead would change the tables already stored.
		arrayTHShowList = new ArrayList<String>();
		arrayTHHideList = new ArrayList<String>();
		lhmTableRows = new LinkedHashMap<String, ArrayList<String>>();
		String szTempKey = "";
		for (int count = 0; count < nodeList.getLength(); count++) 
		{
			Node tempNode = nodeList.item(count);
			if (tempNode.getNodeType() == Node.ELEMENT_NODE) 
			{
				if(tempNode.getNodeName().equalsIgnoreCase("TH"))
				{
					// Slot 0 gets the name attribute and slot 1 gets isShow; either stays null
					// when the attribute is absent.
					String szNodeData[] = new String[2];
					szNodeData = fnReadTableHeaderData(tempNode,szNodeData);
					if(tempNode.hasChildNodes())
					{
						// A header with child elements is not listed itself; only its children
						// are, as "parent@child".
						fnReadTableHeaderChildren(tempNode.getChildNodes(), szNodeData[0], szNodeData[1]);
					}
					else
					{
						arrayTHShowList.add(szNodeData[0]);
						// Hidden headers stay in the show list as well, so the hide list is a
						// subset of it. An isShow that is absent or anything other than "false"
						// means the header is shown.
						if(szNodeData[1]!=null && szNodeData[1].equalsIgnoreCase("false"))
						{
							arrayTHHideList.add(szNodeData[0]);
						}
					}
				}
				else if(tempNode.getNodeName().equalsIgnoreCase("TR"))
				{
					ArrayList<String> arryRows = new ArrayList<String>();
					// Rows are numbered from 0 in document order, counting TR elements only, so
					// the third row is keyed "A@T@TR@2".
					szTempKey = szKey+"@"+tempNode.getNodeName()+"@"+Integer.toString(nRowCount);
					if(tempNode.hasChildNodes())
					{
						fnReadRowData(tempNode.getChildNodes(),arryRows,szTempKey);
					}
					nRowCount = nRowCount+1;
					lhmTableRows.put(szTempKey,arryRows);
				}
			}
		}
	}

	//fn for read the table row data
	public ArrayList<String> fnReadRowData(NodeList nodeList, ArrayList<String> arryRows,String szKey)
	{
		// Walks every descendant element of the row in document order, so nested elements add
		// their cells after their parent's cell.
		for (int count = 0; count < nodeList.getLength(); count++) 
		{
			Node tempNode = nodeList.item(count);
			if (tempNode.getNodeType() == Node.ELEMENT_NODE) 
			{
				fnReadRowAttributes(tempNode,arryRows,szKey);
				if(tempNode.hasChildNodes())
				{
					fnReadRowData(tempNode.getChildNodes(), arryRows,szKey);
				}
			}
		}
		return arryRows;
	}

	//fn to read the row data attributes
	public ArrayList<String> fnReadRowAttributes(Node tempNode, ArrayList<String> arrData, String szKey)
	{
		if(tempNode.hasAttributes())
		{
			String szNodeName = "";
			String szOnClickName = "";
			NamedNodeMap nodeMap = tempNode.getAttributes();
			for(int i=0; i<nodeMap.getLength(); i++)
			{
				Node node = nodeMap.item(i);
				if(node.getNodeName().equalsIgnoreCase("onClick"))
				{
					szOnClickName = node.getNodeValue();
				}
				else
				{
					// Any attribute other than onClick counts as the cell's name; when there are
					// several, the last one read wins.
					szNodeName = node.getNodeValue();
				}
			}
			if(!szOnClickName.isEmpty())
			{
				// The key includes the row key, so equal cell names in different rows stay apart.
				lhmRowOnClickList.put(szKey+"@"+szNodeName, szOnClickName);
				arrData.add(szNodeName+"@"+szOnClickName);
			}
			else
			{
				arrData.add(szNodeName);
			}
		}
		return arrData;
	}

	//fn to read the table header data
	public String[] fnReadTableHeaderData(Node tempNode, String szNodeData[])
	{
		if(tempNode.hasAttributes())
		{
			NamedNodeMap nodeMap = tempNode.getAttributes();
			for(int i=0; i<nodeMap.getLength(); i++)
			{
				Node node = nodeMap.item(i);
				if(node.getNodeName().equalsIgnoreCase("name"))
				{

					szNodeData[0] =node.getNodeValue();
				}
				else if(node.getNodeName().equalsIgnoreCase("isShow"))
				{
					szNodeData[1] = node.getNodeValue();
				}
			}
		}
		return szNodeData;
	}

	//fn to read the table header children
	public void fnReadTableHeaderChildren(NodeList nodeList, String szParentTHeader, String szParentViewStatus)
	{
		for (int count = 0; count < nodeList.getLength(); count++) 
		{
			Node tempNode = nodeList.item(count);
			if (tempNode.getNodeType() == Node.ELEMENT_NODE) 
			{
				String szNodeData[] = new String[2];
				szNodeData = fnReadTableHeaderData(tempNode,szNodeData);
				// Child headers are named "parent@child" and are hidden with their parent. A
				// parent without isShow leaves them shown.
				arrayTHShowList.add(szParentTHeader+"@"+szNodeData[0]);
				if(szParentViewStatus!=null && szParentViewStatus.equalsIgnoreCase("false"))
				{
					arrayTHHideList.add(szParentTHeader+"@"+szNodeData[0]);
				}
			}
		}
	}
	
	//fn to read graph data
	public String fnReadGraphData(Node tempNode)
	{
		String szDataFileName = "";
		String szName = "";
		if(tempNode.hasAttributes())
		{
			NamedNodeMap nodeMap = tempNode.getAttributes();
			for(int i=0; i<nodeMap.getLength(); i++)
			{
				Node node = nodeMap.item(i);
				if(node.getNodeName().equalsIgnoreCase("name"))
				{
					szName = node.getNodeValue();
				}
				else
				{
					// Any attribute other than name is taken as the data file; when there are
					// several, the last one read wins.
					szDataFileName = node.getNodeValue();
				}
			}
			// A plot without attributes is not stored, and the method returns "" for it.
			lhmGraphData.put(szName, szDataFileName);
		}
		return szName;
	}

	//fn to remove the last index of the string
	public String fnRemoveLastToken(String szKey)
	{
		// Drops the final "@" token, so "A@B@C" gives "A@B"; a string with no "@" comes back
		// unchanged.
		String[] szarrSplitedStr = szKey.split("@");
		szKey = szarrSplitedStr[0];
		for(int i=1; i<szarrSplitedStr.length-1;i++)
		{
			szKey = szKey+"@"+szarrSplitedStr[i];
		}
		return szKey;
	}

	//fn to remove the last character from string
	public String removeLastChar(String text) 
	{
		// Throws StringIndexOutOfBoundsException on an empty string.
		return text.substring(0, text.length() -1);
	}

	//fn to return instance of MetricsXMLFileRead object
	public static MetricsXMLFileRead getInstance()
	{
		// The reader is built on the first call, and later calls return the same object until
		// fnsetMetricsXMLObjectNull is called.
		if(objMetricsXML == null)
		{
			objMetricsXML=new MetricsXMLFileRead();
		}
		return objMetricsXML;
	}
	
	//fn to set Metrics XML Object Null
	public void fnsetMetricsXMLObjectNull()
	{
		// Clears this data and the shared instance, so the next getInstance reads the file again.
		objMetricsXML = null;
		lhmAllTableRows.clear();
		lhmAllTableHeaders.clear();
		lhmRowOnClickList.clear();
		lhmGraphData.clear();
		lhmMenuChildList.clear();
		lhmTableRows.clear();
		arrayTHShowList.clear();
		arrayTHHideList.clear();
		arryMenuNames.clear();
		
		// Also clears the DockFX dock node ids, resets its docked count and drops
		// MetricsWindow.objMultipleWindows, so a reload also resets that window state.
		DockFX.fngetDockNodesIds().clear();
		DockFX.nCurrentDockedCount = 0;
		
		MetricsWindow.objMultipleWindows = null;
	}
}
