package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.progress.JCProgressCancelledEvent;
import com.klg.jclass.util.progress.JCProgressCancelledListener;
import com.klg.jclass.util.progress.JCProgressEvent;
import com.klg.jclass.util.progress.JCProgressListener;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/*
 * A Dialog will be popped up after a time-out, if the task being
 * monitored by a JCProgressHelper does not complete before the given time.
 *
 */
public class JCProgressHelper
{
    protected Component parent;
    //the static message like `Reading input file...'
    protected String staticMessage;
    //the varying message in the lower part of the pane (usually numbering progress msgs)
    protected String dynamicMessage = " ";

    protected String dialogTitle = "Progress...";
    protected String cancelString = "Cancel";

    protected JProgressBar progressbar;
    protected JDialog dialog;
    protected String staticMessageLabel;
    protected JOptionPane optionPane;
    protected JLabel dynamicMessageLabel;

    //To determine whether the progress dialog needs to be modal or not.
    protected boolean isModal;
    //Whether user can dismiss the progress dialog when complete.
    protected boolean isDismissable;
    //Whether the dynamic message label is shown in the progress pane.
    protected boolean showDynamicMessage;

    protected int max;
    protected int min;
    protected int value;

    // No dialog if the progress completes before this many mSec.
    protected long decideTime = 500;

    // Popup a Dialog if the progress takes more than this many mSec.
    protected long popupTime = 2000;

    //Time when startProgress was called.
    protected long startTime;

    //indicates we already decided to popup
    protected boolean popupInitiated = false;

    //indicates the progress already completed
    protected boolean progressComplete = false;

    /**
     * True until the first startProgress, so that only later calls end an unfinished run first.
     */
    protected boolean firstPass = true;

    protected JCListenerList progressCancelledListeners = null;

    /**
    * Constructs a JCProgressHelper with a parent component.
    * The static message, minimum value, and maximum value will all be empty
    * and the user will not be able to dismiss the dialog when completed.
    * @param parent the parent component.
    */
    public JCProgressHelper (Component parent)
    {
        // A range of 0..0 means the progress bar is still built, because only max == -1 leaves it
        // out.
        this (parent, null, 0, 0, true, false, false);
    }

    /**
    * Constructs a JCProgressHelper with a parent component,
    * the static message, minimum value, and maximum value.
    * The user will not be able to dismiss the dialog when completed.
    * @param parent the parent component.
    * @param message the static message to display at the top of the pane.
    * @param min the initial minimum value.
    * @param max the initial maximum value.
    */
    public JCProgressHelper (Component parent, String message, int min, int max)
    {
        this (parent, message, min, max, true, false, false);
    }

    /**
    * Constructs a JCProgressHelper with a parent component,
    * the static message, minimum value, maximum value, dynamic message,
    * whether the dialog is modal, and whether the dialog is dismissable when complete.
    * @param parent the parent component.
    * @param message the static message to display at the top of the pane.
    * @param min the initial minimum value.
    * @param max the initial maximum value.
    * @param showDynamicMessage display the dynamic message on the dialog box.
    * @param isModal should the dialog box be modal.
    * @param isDismissable can the dialog box be dismissed at completion.
    */
    public JCProgressHelper (Component parent, String message, int min, int max, boolean showDynamicMessage, boolean isModal, boolean isDismissable)
    {
        this.parent = parent;
        this.staticMessage = message;

        this.max = max;
        this.min = min;
        this.value = min;
        this.showDynamicMessage = showDynamicMessage;
        this.isModal = isModal;
        this.isDismissable = isDismissable;
    }

    /**
    * Begin the progress helper mechanism.  Popup the
    * dialog if necessary.
    */
    public void startProgress()
    {
        // Ends any unfinished earlier run so its dialog is closed before flags are reset.
        if(!progressComplete && !firstPass)
            completeProgress(); //messes with some of the variables used below
        firstPass = false;
        progressComplete = false;
        popupInitiated = false;
        // The option pane of an earlier run is dropped, so its cancel does not stop this run.
        optionPane = null;

        startTime = System.currentTimeMillis ();
        Runnable runner = new Runnable ()
        {
            public void run ()
            {
                boolean interrupted = false;
                if (popupTime > 0)
                {
                    try
                    {
                        // A popupTime of zero or less pops the dialog up at once on the background
                        // thread.
                        Thread.sleep (popupTime);
                    }
                    catch (InterruptedException e)
                    {
                        interrupted = true;
                    }
                }

                // The dialog is skipped when the task has finished or a popup has already started
                // during the sleep.
                if (interrupted == false && popupInitiated == false && progressComplete == false)
                {
                    popupDialog ();
                }
            }
        };
        // Sleeps off the calling thread so the task is never blocked; each startProgress call
        // starts a new thread.
        Thread backworker = new Thread (runner);

        backworker.start ();
    }

    /**
    * Add a listener to the list.  These are notified when
    * canceled is pressed or ESC.
    * @param listener the listener to add.
    */
    public void addProgressCancelledListener (JCProgressCancelledListener listener)
    {
        this.progressCancelledListeners = JCListenerList.add (this.progressCancelledListeners, listener);
    }

    /**
    * Remove the listener from the list.
    * @param listener the listener to remove.
    */
    public void removeProgressCancelledListener (JCProgressCancelledListener listener)
    {
        this.progressCancelledListeners = JCListenerList.remove (this.progressCancelledListeners, listener);
    }

    // Notify the listeners
    protected void fireUserCancelledProgressEvent (JCProgressCancelledEvent event)
    {
        Enumeration e = JCListenerList.elements(this.progressCancelledListeners);
        while (e.hasMoreElements())
        {
            JCProgressCancelledListener listener = (JCProgressCancelledListener) e.nextElement();
            listener.userCancelledProgress(event);
        }
    }

    // Create and show the dialog
    protected void popupDialog ()
    {
        // Checked and set together so that the timer thread and updateProgress do not both start
        // a popup.
        synchronized (this)
        {
            if (this.popupInitiated)
                return;
            this.popupInitiated = true;
        }

        if (this.progressComplete)
            return;

        // Launch it with invokeLater to catch this invocation after
        // a waiting event so that its not possible to completeProgress
        // befor popping it up!
        SwingUtilities.invokeLater (new Runnable ()
            {
                public void run ()
                {
                    synchronized (JCProgressHelper.this)
                    {
                        // Check one more time to make sure that the task didn't complete before
                        // we got the chance to popup
                        if (JCProgressHelper.this.progressComplete)
                            return;

                    {
                        int num=1;
                        // A max of -1 means there is no known range, so no progress bar is shown.
                        if(JCProgressHelper.this.max != -1)
                        {
                            JCProgressHelper.this.progressbar = new JProgressBar();
                            JCProgressHelper.this.progressbar.setMaximum (JCProgressHelper.this.max);
                            JCProgressHelper.this.progressbar.setMinimum (JCProgressHelper.this.min);
                            JCProgressHelper.this.progressbar.setValue (JCProgressHelper.this.min);
                            num++;
                        }
                        if(JCProgressHelper.this.showDynamicMessage)
                        {
                            JCProgressHelper.this.dynamicMessageLabel = new JLabel(" ");
                            num++;
                        }
                        // One slot for the static message, plus one each for the label and the
                        // bar, in the same order they are filled below.
                        Object[] msgs = new Object[num];
                        int i=0;
                        msgs[i++]=JCProgressHelper.this.staticMessage;
                        if(JCProgressHelper.this.dynamicMessageLabel!=null)
                            msgs[i++]=JCProgressHelper.this.dynamicMessageLabel;
                        if(JCProgressHelper.this.progressbar!=null)
                            msgs[i++]=JCProgressHelper.this.progressbar;

                        JCProgressHelper.this.optionPane = new ProgressPane(JCProgressHelper.this, msgs, JCProgressHelper.this.cancelString);
                        JCProgressHelper.this.dialog = JCProgressHelper.this.optionPane.createDialog(JCProgressHelper.this.parent, JCProgressHelper.this.dialogTitle);
                        JCProgressHelper.this.dialog.setModal(JCProgressHelper.this.isModal);

                        // Pressing Cancel or ESC, or closing the window, sets the option pane's
                        // value, which counts as a cancel; listeners hear about it only once per
                        // dialog.
                        JCProgressHelper.this.optionPane.addPropertyChangeListener
                        (
                            new PropertyChangeListener() {
                                boolean once = true;

                                public void propertyChange(PropertyChangeEvent e) {
                                    // Only a change of the value counts, not other changes such
                                    // as the "ancestor" one that dispose fires on completion.
                                    if(once && JOptionPane.VALUE_PROPERTY.equals(e.getPropertyName())) {
                                        JCProgressCancelledEvent event = new JCProgressCancelledEvent (e.getSource ());
                                        JCProgressHelper.this.fireUserCancelledProgressEvent (event);
                                        once = false;
                                    }
                                }
                            }
                        );

                        // If isModal is true, show blocks this event dispatch pass until the
                        // dialog is closed.
                        JCProgressHelper.this.dialog.show();
                    }
                    }
                }
            });
    }

    /**
    * Set the time used to decide whether a progress is going to
    * take more than <code>popupTime</code>.  If the operation completes
    * before this timer expires, a dialog is not created, otherwise
    * a popup will eventually be created.
    * @param time the time in mSeconds.
    */
    public void setTimeToDecideToPopup (long time)
    {
        this.decideTime = time;
    }

    /**
    * Sets the timeout to use which will pop up the dialog.
    * Note that this timer begins when startProgress() is called.
    * @param time the timeout in milliseconds.
    */
    public void setTimeToPopup (long time)
    {
        this.popupTime = time;
    }

    /**
    * Set the static message of the dialog.
    * @param message the new message.
    */
    public void setStaticMessage (String message)
    {
        this.staticMessage = message;
    }

    /**
    * Gets the title of the progress dialog.
    * @return the title of the progress dialog.
    */
    public String getDialogTitle ()
    {
        return this.dialogTitle;
    }

    /**
    * Sets the title of the progress dialog.
    * @param title the new title.
    */
    public void setDialogTitle (String title)
    {
        this.dialogTitle = title;
    }

    /**
    * Returns the text of the cancel button.
    * @return the text of the cancel button.
    */
    public String getCancelString ()
    {
        return this.cancelString;
    }

    /**
    * Sets the text of the cancel button.
    * @param text the text of the cancel button.
    */
    public void setCancelString (String text)
    {
        this.cancelString = text;
    }

    /**
    * Set the maximum progress.
    * @param max the new maximum.
    */
    public void setMaximum (int max)
    {
        this.max = max;
        SwingUtilities.invokeLater (new Runnable ()
            {
                public void run ()
                {
                    if(JCProgressHelper.this.progressbar != null)
                        JCProgressHelper.this.progressbar.setMaximum (JCProgressHelper.this.max);
                }
            });
    }

    /**
    * Set the minimum progress.
    * @param min the new minimum.
    */
    public void setMinimum (int min)
    {
        this.min = min;
        SwingUtilities.invokeLater (new Runnable ()
            {
                public void run ()
                {
                    if(JCProgressHelper.this.progressbar != null)
                        JCProgressHelper.this.progressbar.setMinimum (JCProgressHelper.this.min);
                }
            });
    }

    /**
    * Set the minimum and maximum progress values.
    * @param min the new minimum.
    * @param max the new maximum.
    */
    public void setRange (int min, int max)
    {
        this.min = min;
        this.max = max;
        SwingUtilities.invokeLater (new Runnable ()
            {
                public void run ()
                {
                    if(JCProgressHelper.this.progressbar != null)
                    {
                        JCProgressHelper.this.progressbar.setMinimum (JCProgressHelper.this.min);
                        JCProgressHelper.this.progressbar.setMaximum (JCProgressHelper.this.max);
                    }
                }
            });
    }

    /**
    * Update the progress.
    * @param value the value of the progress bar.
    */
    public void updateProgress (int value)
    {
        this.value = value;
        // Once a popup has started, only the bar value is updated.
        if (this.popupInitiated == false)
        {
            //check again if we really need to popup!
            long time = System.currentTimeMillis() - this.startTime;
            // Check to see if we decided to popup the dialog
            if (time < this.decideTime)
            {
                return;
            }
            // The estimate is total = elapsed * range / units done. For example, 1000 ms for 10 of
            // 100 units gives 10000 ms, which is longer than a popupTime of 2000, so the dialog
            // pops up. With no units done, the estimate stays at MAX_VALUE and the dialog pops up.
            long totalTime = Integer.MAX_VALUE;
            // prevents divide by zero
            if(this.value != this.min)
                totalTime=time*(this.max-this.min)/(this.value - this.min);
            if(totalTime <= this.popupTime)
                return; //task completing in acceptable time frame
            popupDialog ();
        }

        final Runnable runner = new Runnable ()
        {
            // Copies the value now, so the bar shows this update even if another one follows.
            int val = JCProgressHelper.this.value;

            public void run ()
            {
                if(JCProgressHelper.this.progressbar != null)
                    JCProgressHelper.this.progressbar.setValue (this.val);
            }
        };

        try
        {
            // Blocks the worker until the bar is updated. If called on the event thread, this
            // throws an Error.
            SwingUtilities.invokeAndWait (runner);
        }
        catch (InterruptedException e)
        {
            // The flag is set again so that the caller can see the interrupt.
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException ignore)
        {
        }
    }

    /**
    * Mark this progress as completed so that if we still have
    * not popped up the dialog, we don't.
    * @see #setTimeToPopup(long)
    * @see #startProgress()
    */
    public void completeProgress()
    {
        this.progressComplete = true;
        // Cleared so that a later startProgress can pop up again; disposal waits on the EDT until
        // any pending popup has run.
        this.popupInitiated = false;
        SwingUtilities.invokeLater (new Runnable ()
        {
            public void run ()
            {
                if (JCProgressHelper.this.dialog != null)
                {
                    JCProgressHelper.this.dialog.dispose ();
                    JCProgressHelper.this.dialog = null;
                    JCProgressHelper.this.progressbar = null;
                    JCProgressHelper.this.dynamicMessageLabel = null;
                }
            }
        });
    }

    /**
    * Returns false if the user had pressed the cancel button
    * or the ESC key.
    * @return whether the user pressed the cancel button.
    */
    public boolean isOkayToContinue ()
    {
        if (this.optionPane == null)
        {
            return true;
        }
        // The value stays UNINITIALIZED_VALUE until a button or ESC sets it.
        return this.optionPane.getValue() == JOptionPane.UNINITIALIZED_VALUE;
    }

    /**
    * Sets the dynamic message of the dialog.
    * @param message the new message.
    */
    public void setDynamicMessage (String message)
    {
        // The check compares references, so the same String object passed again does nothing; null
        // becomes an empty string.
        if(this.dynamicMessage == message)
            return;
        if(message == null)
            this.dynamicMessage = "";
        else
            this.dynamicMessage = message;

        // With no label on screen, the text is stored only; a dialog created later starts with a
        // blank label and not this text.
        if(this.dynamicMessageLabel == null)
        {
            return;
        }

        SwingUtilities.invokeLater (new Runnable ()
        {
            public void run ()
            {
                if(JCProgressHelper.this.dynamicMessageLabel != null)
                    JCProgressHelper.this.dynamicMessageLabel.setText (JCProgressHelper.this.dynamicMessage);
            }
        });
    }

//====================================================================
    public JCProgressListener createProgressListener()
    {
        return new ProgressListener();
    }

    /**
     * Connects progress events to this helper: begin sets the range to 0..unit count and starts
     * the timer, each unit checks for a cancel and updates the bar, and end closes the dialog.
     */
    class ProgressListener
    implements JCProgressListener
    {
        public void processingBegin (JCProgressEvent e)
        {
            setStaticMessage(e.getProcessName());
            setMinimum (0);
            setMaximum (e.getUnitCount());
            startProgress();
        }

        public void processingUnit (JCProgressEvent e)
        {
            if(!isOkayToContinue())
                e.setAbort(true);
            setDynamicMessage(e.getUnitName());
            updateProgress(e.getCurrentUnit());
        }

        public void processingEnd (JCProgressEvent e)
        {
            completeProgress();
        }

        public void processingError (JCProgressEvent e)
        {
            // errors are ignored
        }
    };
//====================================================================
    static class ProgressPaneUI
        extends BasicOptionPaneUI
    {
        private final JCProgressHelper helper;

        ProgressPaneUI(JCProgressHelper helper)
        {
            this.helper = helper;
        }

        // return the correct button based on helper.isDismissable
        protected Object[] getButtons ()
        {
            // When the dialog cannot be dismissed, no buttons are shown, so the only way to cancel
            // is ESC or closing the window.
            if(helper.isDismissable)
                return super.getButtons();
            else
                return null;
        }
    };

//====================================================================
    static class ProgressPane
        extends JOptionPane
    {
        private final JCProgressHelper helper;

        ProgressPane(JCProgressHelper helper, Object messageList, String cancelString)
        {
            super(messageList, JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION, null, new Object[] { cancelString }, null);
            this.helper = helper;

            setUI(new ProgressPaneUI(helper));
        }

        // increases the line count of a progress message (allows multi-lined)
        public int getMaxCharactersPerLineCount()
        {
            // Wraps message lines longer than 60 characters onto more lines.
            return 60;
        }
    };
//--------------------------------------------------------------------
}
