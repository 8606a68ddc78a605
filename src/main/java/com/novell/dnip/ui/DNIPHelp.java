/*
 * Resolves a locale-specific JavaHelp help set at construction, then opens its pages on demand
 * through one help broker. The popup menu built by popupHelp wires each item to a method that
 * passes a fixed page name to show, which maps it to an ID in the help set and displays the
 * broker. setCurrentPage inspects the node selected in the current tab and stores the page and
 * menu label for it in two shared fields, which popupHelp reads right after calling it to decide
 * whether to add a context item.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Locale;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.Map;

// This class handles the help for the DNIP Console
//
public class DNIPHelp
{
	/**
	 * Stays null if the help set could not be found, as does hb; show checks both before use.
	 */
	HelpSet hs;

	HelpBroker hb;

	/**
	 * Set by setCurrentPage; null means the selected node has no context page, and in that case
	 * currentHelpMenu is left as it was.
	 */
	String currentPageHtml;

	String currentHelpMenu;

	/**
	 * Tries lib/help/<language>_<country>, then lib/help/<language>, under DNIPDoc.curDir, and
	 * falls back to plain help without checking that it exists; for a fr_CA locale with only
	 * lib/help/fr present, the result is lib/help/fr/dnsdhcp.hs. The returned path is relative,
	 * for lookup through a class loader.
	 */
	public static String gethsURLPath(Frame parent)
	{
		Locale locale = parent.getLocale();
		String path = "lib/help/" +locale.getLanguage() + "_" +locale.getCountry();
		File fp = new File(DNIPDoc.curDir+File.separator+path);
		if(!fp.exists())
		{
			System.out.println("Unable to find language path "+path);
			path ="lib/help/" + locale.getLanguage();
			fp = new File(DNIPDoc.curDir+"/"+path);
		}
		if(!fp.exists())
		{
			System.out.println("Unable to find language path "+path);
			path = "help";
			System.out.println("Taking default path  "+path);
		}
		path += "/dnsdhcp.hs";
		return path;
	}

	public DNIPHelp(Frame f, String url)
	{
 		ClassLoader classloader = DNIPHelp.class.getClassLoader();
		String urlPath = gethsURLPath(f);
		// A failed lookup leaves hs and hb null and returns early, so show later prints a message
		// instead of opening help.
		try
		{
			URL hsURL =
				HelpSet.findHelpSet(classloader, urlPath);
			hs = new HelpSet(classloader , hsURL);
		}
		catch(Exception ee)
		{
			System.out.println("HelpSet  not found");
			return;
		}
		hs.setTitle(DNIPResources.getDnipString("C14"));
		// The broker presentation is initialized once here and reused by every later call to show.
		hb = hs.createHelpBroker();
		hb.initPresentation();
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dd = new Dimension(dimension.width/2, dimension.height/2);
		hb.setSize(new Dimension(320,400));
	}


	/**
	 * Item labels and the popup title come from resource keys, and each item's action calls a page
	 * method on this object. The popup is attached to c and shown at a fixed offset of 510, 50
	 * within it.
	 */
	void popupHelp(Component c)
	{
		MenuItem mi;
		Color current_color = Color.black;
		String szHelpMenu[] = new String[8];

		szHelpMenu[0] = DNIPResources.getDnipString("L400");
		szHelpMenu[1] = DNIPResources.getDnipString("L401");
		szHelpMenu[2] = DNIPResources.getDnipString("L402");
		szHelpMenu[3] = DNIPResources.getDnipString("L403");
		szHelpMenu[4] = DNIPResources.getDnipString("L406");
		szHelpMenu[5] = DNIPResources.getDnipString("L404");
		szHelpMenu[6] = DNIPResources.getDnipString("L405");
		szHelpMenu[7] = DNIPResources.getDnipString("L407");

		PopupMenu popup = new PopupMenu(DNIPResources.getDnipString("L14"));

		mi = new MenuItem(szHelpMenu[0]);
		mi.setActionCommand(szHelpMenu[0]);
		mi.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					overPage();
				}
			});
		popup.add(mi);

		mi = new MenuItem(szHelpMenu[1]);
		mi.setActionCommand(szHelpMenu[1]);
		mi.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					howdoiPage();
				}
			});
		popup.add(mi);

		mi = new MenuItem(szHelpMenu[2]);
		mi.setActionCommand(szHelpMenu[2]);
		mi.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					dhcpPage();
				}
			});
		popup.add(mi);

		mi = new MenuItem(szHelpMenu[3]);
		mi.setActionCommand(szHelpMenu[3]);
		mi.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					dnsPage();
				}
			});
		popup.add(mi);
// Menu option for the DHCP on Linux help.
		mi = new MenuItem(szHelpMenu[7]);
		mi.setActionCommand(szHelpMenu[7]);
		mi.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					dhcpLinuxPage();
				}
			});
		popup.add(mi);

		mi = new MenuItem(szHelpMenu[5]);
		mi.setActionCommand(szHelpMenu[5]);
		mi.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					releasePage();
				}
			});
		popup.add(mi);

		popup.addSeparator();
		mi = new MenuItem(szHelpMenu[6]);
		mi.setActionCommand(szHelpMenu[6]);
		mi.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					aboutPage();
				}
			});
		popup.add(mi);

		//  determine which dialog we are on

		setCurrentPage();
		// setCurrentPage must run just before this check, since it refreshes both fields from the
		// node selected now.
		if (currentPageHtml!=null)
		{
			popup.addSeparator();

			mi= new MenuItem(currentHelpMenu);
			mi.setActionCommand(currentHelpMenu);
			mi.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						currentPage();
					}
				});
			popup.add(mi);
		}

		c.add(popup);
		popup.show(c, 510,50);
	}


	/**
	 * Depends on DNIPDoc.currentTab having a selected node with user data. ZONE and ARPA share one
	 * page, as do the active and inactive server types of each kind, while RRS and RR share
	 * RRtabs.html but get different menu labels.
	 */
	void setCurrentPage()
	{

		NodeObject node = DNIPDoc.currentTab.curNode.getUserData();

		// pick the help page by the type of the selected node
		switch(node.getType())
		{
			case DNIPDoc.ZONE:
			case DNIPDoc.ARPA:
			{
				currentPageHtml = "Zonetabs.html";
				currentHelpMenu = DNIPResources.getDnipString("L425");
				break;
			}
			case DNIPDoc.RRS:
			{
				currentPageHtml = "RRtabs.html";
				currentHelpMenu =DNIPResources.getDnipString("L427");
				break;
			}
			case DNIPDoc.RR:
			{
				currentPageHtml = "RRtabs.html";
				currentHelpMenu = DNIPResources.getDnipString("L426");
				break;
			}
			case DNIPDoc.DNSSERVER:
			case DNIPDoc.DNSINACTIVESERVER:
			{
				currentPageHtml = "DNSServObjtab.html";
				currentHelpMenu =DNIPResources.getDnipString("L428");
				break;
			}
			case DNIPDoc.SUBNET:
			{
				currentPageHtml = "Subnettabs.html";
				currentHelpMenu =DNIPResources.getDnipString("L420");
				break;
			}
			case DNIPDoc.POOL:
			{
				currentPageHtml = "Pooltabs.html";
				currentHelpMenu =DNIPResources.getDnipString("L421");
				break;
			}
			case DNIPDoc.RANGE:
			{
				currentPageHtml = "AddressRangetab.html";
				currentHelpMenu =DNIPResources.getDnipString("L423");
				break;
			}
			case DNIPDoc.IPADDRESS:
			{
				currentPageHtml = "ipaddresstab.html";
				currentHelpMenu =DNIPResources.getDnipString("L424");
				break;
			}
			case DNIPDoc.DHCPSERVER:
			case DNIPDoc.DHCPINACTIVESERVER:
			{
				currentPageHtml = "DHCPServObjtab.html";
				currentHelpMenu =DNIPResources.getDnipString("L422");
				break;
			}
			default:
			{
				currentPageHtml = null;
				break;
			}
		}
	}



	void overPage()
	{
		show("Overview.html");
	}

	void howdoiPage()
	{
		show("HowDoI_Main.html");
	}

	void dhcpPage()
	{
		show("DHCPptabs.html");
	}

	void dnsPage()
	{
		show("DNSptabs.html");
	}
// Help for DHCP on Linux.
	void dhcpLinuxPage()
	{
		show("LinuxDHCP_PropertyPages.html");
	}

	void releasePage()
	{
		show("DNIPHelpRelease.html");
	}

	void aboutPage()
	{
		// Opens the about dialog rather than a help page, parented on the main frame.
		DlgAboutDnip about = new DlgAboutDnip(DNIPDoc.mainFrame);
		about.setVisible(true);
	}

	void currentPage()
	{
		if (currentPageHtml!=null)
		{
			show(currentPageHtml);
		}
	}

	/**
	 * The file name doubles as the map ID, so it must match an ID in the help set's map; if
	 * setCurrentID rejects it, the stack trace is printed and the broker is still displayed with
	 * its previous page.
	 */
	public void show(String htmlFile)
	{
		if (hs == null || hb == null)
		{
			System.out.println("HelpSet  not found");
			return;
		}
		Map.ID id = Map.ID.create(htmlFile, hs);
		try
		{
			hb.setCurrentID(id);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		hb.setDisplayed(true);

	}
}
