/*
 * Progress page for a long operation. A background thread launched by start polls the
 * ProgressIndication given through startStatus every 500 ms and mirrors its percentage and status
 * text into a progress bar and label. Most Swing updates from that thread go through
 * SwingUtilities.invokeLater, while error display waits on invokeAndWait. A nonzero error code
 * makes the parent show an error and enables the detail, Help and Cancel buttons; reaching 100
 * percent enables Finish instead. Either outcome drops the ProgressIndication, after which the
 * thread keeps sleeping until startStatus supplies another.
 */
package com.novell.dnip.management;

import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipLabelArea;
import com.novell.dnip.util.DnipPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/* Panel to allow the user to view the progress of an operation. */
public class ImportExportStatusPanel extends DnipPanel implements Runnable
{
	private static final int MAX_TIMER_COUNT = 5;
	private GridBagLayout gridbag = new GridBagLayout();
	private JProgressBar pb;
	/**
	 * The single polling thread. It is null when not running, which lets start create a new one
	 * after stop.
	 */
	private Thread runner;

	/**
	 * Progress source that startStatus sets and the polling thread reads; the thread resets it to
	 * null when a run ends in error or completion.
	 */
	private ProgressIndication pi;
	/**
	 * Must implement ActionListener for the button wiring and ErrorIndication for error display,
	 * or the casts throw ClassCastException.
	 */
	private Object parent;

	private String sCancel = DNIPResources.getDnipString("L12");
	private String sHelp = DNIPResources.getDnipString("L14");
	private String sFinish = DNIPResources.getDnipString("L267");
	private String sDetail = DNIPResources.getDnipString("L292");

	DnipGroupBox statuspanel;
	DnipPanel progressbarpanel;
	DnipPanel buttonpanel;
	DnipLabelArea label1;
	DnipLabel statuslabel;
	DnipButton bfinish;
	DnipButton bdetail;
	DnipButton cancel;
	DnipButton help;
	DnipButton berror;

	public ImportExportStatusPanel( Object d )
	{
		parent = d;

		setLayout( gridbag );

		statuspanel = new DnipGroupBox();
		statuspanel.setLayout( gridbag );
		DNIPUtility.constrain( this, statuspanel,
								  0, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0 );

		buttonpanel = new DnipPanel();
		buttonpanel.setLayout( gridbag );
		DNIPUtility.constrain( this, buttonpanel,
								  0, 1, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0 );

		label1 = new DnipLabelArea("Messages.");
		label1.setLeftMargin( 20 );
		label1.setRightMargin( 20 );
		DNIPUtility.constrain( statuspanel, label1,
								  0, 0, 2, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 5, 0, 5 );

		statuslabel = new DnipLabel(DNIPResources.getDnipString("M0001"));
		DNIPUtility.constrain( statuspanel, statuslabel,
								  0, 1, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 7, 0, 5 );

		progressbarpanel = new DnipPanel();
		progressbarpanel.setLayout( new GridLayout(1,1) );
		pb = new JProgressBar();
		progressbarpanel.add( pb );
		DNIPUtility.constrain( statuspanel, progressbarpanel,
								  0, 2, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.CENTER, 1.0, 0.0, 5, 10, 10, 10 );

		bfinish = new DnipButton( sFinish );
		DNIPUtility.constrain( buttonpanel, bfinish,
								  0, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

		// Finish, the detail button and Help start disabled; run enables them when the operation
		// ends.
		bfinish.setEnabled(false);

		bdetail = new DnipButton( sDetail );
		DNIPUtility.constrain( buttonpanel, bdetail,
								  1, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

		bdetail.setEnabled(false);

		cancel = new DnipButton( sCancel );
		DNIPUtility.constrain( buttonpanel, cancel,
								  2, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

		help = new DnipButton( sHelp );
		DNIPUtility.constrain( buttonpanel, help,
								  3, 0, 1, 1, GridBagConstraints.BOTH,
								  GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 5, 5 );

		help.setEnabled(false);

		berror = new DnipButton("L3030");

		bfinish.addActionListener( (ActionListener)parent );
		bdetail.addActionListener( (ActionListener)parent );
		cancel.addActionListener( (ActionListener)parent );
		help.addActionListener( (ActionListener)parent );
		berror.addActionListener( (ActionListener)parent );
	}

	public void setMessageText(String message)
	{
		label1.setText( message );
	}
	public void setLabel(String label)
	{
		statuslabel.setText( label );
	}
	public void startStatus( ProgressIndication o )
	{
		pi = o;
	}
	public void start()
	{
		// Calling start while a thread exists does nothing.
		if( runner == null )
		{
			runner = new Thread(this);
			runner.start();
		}
	}
	public void stop()
	{
		if( runner != null && runner.isAlive() )
		{
			runner.stop();
		}
		runner = null;
	}
	public void run()
	{
		int percentage;
		int currentPercent = 0;
		int count = 0;

		for(;;)
		{
			if( pi != null )
			{
				percentage = pi.getPercentValue();
				// currentPercent only rises, so a lower reading from getPercentValue never moves
				// the bar back.
				if (currentPercent < percentage)
					currentPercent = percentage;

				// While the bar lags behind the incremental target, it creeps up on its own. count
				// must exceed MAX_TIMER_COUNT, i.e. reach six consecutive 500 ms polls, before one
				// percent is added, and reaching the target resets count.
				if (currentPercent < pi.getCurrentIncrementalPercentValue())
				{
					count++;
					if (count > MAX_TIMER_COUNT) // roughly every 3 seconds
					{
						currentPercent++;
						count = 0;
					}
				}
				else
				{
					count = 0;
				}

				// Copied into a final local because the anonymous Runnable runs later on the event
				// thread and can only capture final locals.
				final int shownPercent = currentPercent;
				SwingUtilities.invokeLater( new Runnable() {
					public void run() { pb.setValue( shownPercent ); }
				} );

				final String s = pi.getStatusText();

				if (s != null)
				{
					SwingUtilities.invokeLater( new Runnable() {
						public void run() { statuslabel.setText( s ); }
					} );
				}

				int error = pi.getErrorCode();

				if( error != 0 )
				{
					SwingUtilities.invokeLater( new Runnable() {
						public void run() { ImportExportStatusPanel.this.setMessageText(DNIPResources.getDnipString( "M0015" ) ); }
					} );
					String errString;
					// The error key's prefix depends on the parent's type: an ImportDNSDialog gets
					// "EDNS" plus the code and anything else gets "EDHCP", e.g. code 12 gives
					// "EDNS12".
					if( parent instanceof ImportDNSDialog )
					{
						errString = "EDNS" + error;
					}
					else
						errString = "EDHCP" + error;

					final String finalString = errString;

					Runnable showError = new Runnable() {
					public void run() { ((ErrorIndication)parent).displayError( finalString ); }
				};
				try {
				// Blocks this thread until the parent's displayError returns, so the button
				// changes below come after the error display; any exception from the wait is
				// ignored.
				SwingUtilities.invokeAndWait(showError);	
					} catch (Exception ex )
				{

				}

				SwingUtilities.invokeLater( new Runnable() {
					public void run() {
				bfinish.setEnabled(false);
				bdetail.setEnabled(true);
				help.setEnabled(true);
				cancel.setEnabled(true);
				cancel.requestFocus();
					}
				} );
				// Dropping pi stops polling. continue skips this pass's sleep, and later passes
				// only sleep until startStatus sets a new source.
				pi = null;
				continue;
				}
				else if( currentPercent >= 100 )
				{
					SwingUtilities.invokeLater( new Runnable() {
						public void run() {
					bfinish.setEnabled(true);
					// The detail button is enabled when the shared ErrorList holds entries, even
					// though the error code was zero.
					if(ErrorList.getErrorList().size()>0)
					{
					ImportExportStatusPanel.this.setMessageText(DNIPResources.getDnipString( "M0015" ) );
					bdetail.setEnabled(true);
					}
					else
					{
						bdetail.setEnabled(false);
					}
					
					help.setEnabled(true);
					cancel.setEnabled(false);
					bfinish.requestFocus();
						}
					} );
					pi = null;
				}
			}
			// An interrupt reports "E0003" through the parent and ends the thread. runner is not
			// cleared, so start creates no new thread until stop is called.
			try { Thread.sleep(500); }
			catch( InterruptedException e )
			{ ((ErrorIndication)parent).displayError( "E0003" );  return; }
		}
	}
	public void doLayout()
	{
		adjustLabelArea( label1 );
		super.doLayout();
	}
}
