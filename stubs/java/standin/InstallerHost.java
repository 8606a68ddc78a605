package standin;

import com.novell.application.install.Driver;
import com.novell.application.install.InstallLocation;
import com.novell.application.install.InstallProduct;
import com.novell.application.install.PropertyPanel;
import com.novell.application.install.util.ResponseFile;
import com.novell.application.install.util.ToolKit;
import com.novell.java.security.Authenticator;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Example of the installer program that the product plug-ins are written for (the program itself
 * is not part of this project): loads the product class, gives it its source directory and its
 * destination server, lets it register its settings panels, shows each panel that is meant for
 * the wizard until its Next is accepted, then copies the product's files (nodeAddCustom), writes
 * the response file and applies the settings, as the installer does.
 * Usage: InstallerHost [server name (SERVER1)] [server context (o=novell)] [source dir (stubs/install)]
 * Properties: install.product (product class), install.response (response file), install.auto=true
 * (press Next at once). The tree and login come from the NDS client stand-in (nds-standin.properties).
 */
public class InstallerHost
{
	public static void main(String[] args) throws Exception
	{
		install(args);
		System.exit(0);
	}

	/** Runs the install job as main does, without ending the program; returns the product. */
	public static InstallProduct install(String[] args) throws Exception
	{
		String server = args.length > 0 ? args[0] : "SERVER1";
		String context = args.length > 1 ? args[1] : "o=novell";
		String source = args.length > 2 ? args[2] : "stubs/install";
		ToolKit tk = ToolKit.getDefaultToolKit();
		String response = System.getProperty("install.response");
		ResponseFile rf = new ResponseFile(response == null ? null : new File(response));
		tk.setResponseFile(rf);

		InstallProduct product = (InstallProduct) Class.forName(
			System.getProperty("install.product", "com.novell.application.install.dnip.DNIPInstaller")).newInstance();
		product.setIDName("DNSDHCP");
		product.setSourceLocation(new InstallLocation(new File(source).getAbsolutePath()));
		InstallLocation dest = new InstallLocation(Authenticator.getSetting("nds.tree"), server, context);
		product.addDestinationLocation(dest);
		product.select(true);
		Driver.getInstance().getShippingProfile().addNode(product);
		product.initialize();

		final JFrame frame = GraphicsEnvironment.isHeadless() ? null : new JFrame("Installation");
		tk.getPanelManager().setCurrentFrame(frame);
		product.registerSettingsPanels(tk.getPanelManager());
		for (PropertyPanel panel : tk.getPanelManager().getPanels().values())
			if (panel.isDisplayableInWizard())
				show(frame, panel);

		System.out.println("Installing files: rc = " + product.nodeAddCustom(dest));
		product.saveSettingsToResponseFile();
		rf.save();
		product.applySettings();
		System.out.println("Installation done; log: " + tk.getLogFile().getFileName());
		return product;
	}

	/** Shows the panel in the installer window until Next is pressed and the panel accepts it. */
	static void show(final JFrame frame, final PropertyPanel panel) throws Exception
	{
		final CountDownLatch next = new CountDownLatch(1);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				final JButton nextButton = new JButton("Next >");
				nextButton.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						if (panel.onNext())
							next.countDown();
					}
				});
				frame.getContentPane().removeAll();
				frame.getContentPane().add(new JLabel(panel.getTitle()), BorderLayout.NORTH);
				frame.getContentPane().add(panel, BorderLayout.CENTER);
				frame.getContentPane().add(nextButton, BorderLayout.SOUTH);
				panel.onTop(true);
				frame.pack();
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
				if (Boolean.getBoolean("install.auto"))
					nextButton.doClick();
			}
		});
		next.await();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() { frame.setVisible(false); }
		});
	}
}
