import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Drives the camera player through short one-shot timers: start, end, snapshot and poll. Every
 * timer calls back into onTimer, which tells the stage apart by comparing the firing timer with
 * the stored reference. A timer nulled by cancelTimers therefore no longer matches anything.
 */
public class CameraController implements PlayerListener, TimerCallback
{
   // Display FORM
   Display display = null;
   Canvas canvas = null;

   // The player and its video control, plus cached copies for reuse
   public static Player snapshotPlayer = null;
   /**
    * These are static, so they are shared by every controller. With reusePlayer set, closePlayer
    * parks the player and control here instead of closing them, and openPlayer picks them up
    * again.
    */
   public static Player cachedPlayer = null;
   public static VideoDisplay videoControl = null;
   public static VideoDisplay cachedVideoControl = null;

   // Extra camera controls, if the device supports them
   CameraControls playerControl = null;

   // Listeners
   InputListener listener = null;
   StorageListener cameraListener = null;

   // Timers used to start, stop and snapshot asynchronously
   Timer startTimer = null;
   ScheduledTask startTask = null;
   Timer endTimer = null;
   ScheduledTask endTask = null;
   Timer snapTimer = null;
   ScheduledTask snapTask = null;

   // The snapshot image if there is one
   byte snapshot[] = null;

   // True if we are taking snapshots from a resource otherwise live stream
   boolean fromResource = false;

   // Active is true if the video is running OR about to be
   boolean active = false;

   // True if the player is currently starting or ending to block
   boolean starting = false;
   /**
    * While starting or ending is true, snapshots, ready notices and error reports are blocked.
    * Only cancelTimers clears both flags.
    */
   boolean ending = false;

   // Where does the preview window display?
   Rect bounds = null;

   /* Timer used after the player has started
    */
   Timer pollTimer = null;
   ScheduledTask pollTask = null;

   /* Timer delays
    */
   final int startDelayMs = 10;
   /**
    * Each delay is only 10 ms. It moves the work off the caller's thread onto the timer thread
    * rather than waiting for anything.
    */
   final int endDelayMs = 10;
   final int snapDelayMs = 10;
   final int pollDelayMs = 10;


   public CameraController (Display d, Canvas c, InputListener handler, StorageListener cm)
   {
      // Display FORM
      display = d;
      canvas = c;

      // Store player listener
      listener = handler;

      // Store camera listener
      cameraListener = cm;
   }



   // This starts up the preview window
   public void startPreview (Rect bounds)
   {
      // Make sure any previous timers cancelled
      cancelTimers ();

      // Start timer that opens the player
      starting = true;
      // The player is opened later on the timer thread, not here. Bounds are only stored after
      // scheduling, and openPlayer reads them.
      startTimer = new Timer();
      startTask = new ScheduledTask (startTimer, this);
      startTimer.schedule (startTask, startDelayMs);

      // Indicate that we are active and hence camera is present
      active = true;

      // Where the preview is shown
      this.bounds = bounds;
   }


   // Ends a preview window
   public synchronized void stopCapture ()
   {
      // Note camera is about to stop
      active = false;
      // active is cleared before the pending timers are cancelled and before the close is queued.
      // A snapshot or ready check that runs in between then sees the camera as gone.
      cancelTimers ();

      // No player open (closed after its snapshot): a close timer would close the next camera's player
      if (snapshotPlayer == null)
      {
         return;
      }

      // Start timer that closes the player
      ending = true;
      endTimer = new Timer ();
      endTask = new ScheduledTask (endTimer, this);
      endTimer.schedule (endTask, endDelayMs);
   }


   // Fire off an immediate snapshot
   public boolean takeSnapshot ()
   {
      // True only means the worker thread was started. It says nothing about whether a snapshot
      // was captured.
      boolean good = false;

      // Only with a live camera
      if (active == true && starting == false && ending == false)
      {
         // Stop wait code for concurrent operations
         cancelTimers ();

         // Take the snapshot on a worker thread
         try
         {
            // Pending timers are cancelled just before this, so a start or end already queued will
            // not run alongside the worker.
            new ModelUpdateThread (this).start ();
            good = true;
         }

         // Not good
         catch (Throwable t)
         {
            System.out.println ("Camera.DoSnapshot: "+t.toString ());
         }
      }

      return good;
   }


   // Stop all the timer actions
   synchronized void cancelTimers ()
   {
      // Cancel player timers
      if (startTimer != null)
      {
         // Each timer is cancelled and then nulled together with its task. A late firing then
         // fails every identity check in onTimer.
         startTimer.cancel ();
         startTimer = null;
      }
      if (startTask != null)
      {
         startTask.cancel ();
         startTask = null;
      }
      if (endTimer != null)
      {
         endTimer.cancel ();
         endTimer = null;
      }
      if (endTask != null)
      {
         endTask.cancel ();
         endTask = null;
      }
      if (snapTimer != null)
      {
         System.out.println ("reset snap timer");
         snapTimer.cancel ();
         snapTimer = null;
      }
      if (snapTask != null)
      {
         System.out.println ("reset snap timer");
         snapTask.cancel ();
         snapTask = null;
      }
      if (pollTask != null)
      {
         pollTask.cancel ();
         pollTask = null;
      }
      if (pollTimer != null)
      {
         pollTimer.cancel ();
         pollTimer = null;
      }

      // Cancel the snapshot as well by default
      if (snapTask != null)
      {
         snapTask.cancel ();
         snapTask = null;
      }

      // Null all image references
      snapshot = null;

      // Set timer flags
      starting = false;
      // Clearing these also releases any block on snapshots or status reports.
      ending = false;

      // Collect freed memory
      System.gc ();
   }


   // Open and readied player
   boolean openPlayer ()
   {
      boolean good = false;

      // Cancel any active timers
      cancelTimers ();

      try
      {
         // Do we read from a resource of media
         String src = App.device.captureUrl;
         if (src == null || src.length () == 0)
         {
            // With no capture URL the player is left untouched. The start timer then reports error
            // 1 unless a new start or stop is under way.
            return false;
         }
         // Only a "capture:" URL is live video. Anything else is read as a resource path and
         // played as an animated GIF.
         fromResource = !src.startsWith ("capture:");

         // Reuse the cached player
         if (App.device.reusePlayer && cachedPlayer != null)
         {
            // A cached player is already realized and has this listener attached, so neither step
            // is repeated.
            snapshotPlayer = cachedPlayer;
         }

         // Need to fetch the player
         else
         {
            // Not resource?
            if (fromResource == false)
            {
               // Create a capture player
               snapshotPlayer = Manager.createPlayer (src);
            }

            // Snapshot player may be from an internal snapshot
            else
            {
               // Create an animated gif player from the resource
               snapshotPlayer = Manager.createPlayer (
                  getClass ().getResourceAsStream (src),
                  "image/gif");
            }

            // Attach listener and realise
            snapshotPlayer.addPlayerListener (this);
            snapshotPlayer.realize ();
         }

         // Extra camera controls (AMMS)
         try
         {
            // If the controls cannot be built, playerControl stays null and zoom and focus
            // requests just return false.
            playerControl = new CameraControls (snapshotPlayer);
         }

         // Squeeze back if no AMMS support
         catch (Throwable t)
         {
            System.out.println ("Device does not support AMMS!!! :" + t.toString ());
         }

         // Reuse the cached video control
         if (App.device.reusePlayer && cachedVideoControl != null)
         {
            videoControl = cachedVideoControl;
         }

         // Must build a video control
         else
         {
            // bounds must be set by startPreview beforehand. A null here throws, the catch below
            // logs it, and false is returned.
            videoControl = new VideoDisplay (snapshotPlayer, bounds.x, bounds.y,
                                             bounds.width, bounds.height, App.device.sizeLocked,
                                             GameCanvas.busy, App.device.captureOptions, canvas);
         }

         videoControl.setVisible (true);

         // Start playback of the player
         snapshotPlayer.start ();

         // A cached player sends no start event, so invoke it now
         if (App.device.reusePlayer)
         {
            // playerUpdate ignores a second STARTED while pollTimer is set, so a real event
            // arriving as well does not double the ready notice.
            playerUpdate (snapshotPlayer, PlayerListener.STARTED, null);
         }

         good = true;
      }

      catch (Throwable t)
      {
         System.out.println ("can not open cam "+t.toString ());
      }

      return good;
   }


   // Close the player
   void closePlayer ()
   {
      // Cancel active timers
      cancelTimers ();

      // Close the playerControl
      if (playerControl != null)
      {
         playerControl = null;
      }

      // Update cache on demand
      if (App.device.reusePlayer && videoControl != null && snapshotPlayer != null)
      {
         // The cache is filled before videoControl is nulled below, so the hidden control survives
         // for reuse.
         cachedPlayer = snapshotPlayer;
         cachedVideoControl = videoControl;
      }

      // Hide the video
      if (videoControl != null)
      {
         try
         {
            videoControl.setVisible (false);
         }

         // Recover
         catch (Throwable t)
         {
            System.out.println ("ClosePlayer vidc "+t.toString ());
         }
         videoControl = null;
      }

      // Free this for release
      if (snapshotPlayer != null)
      {
         // Stop playback
         try
         {
            snapshotPlayer.stop ();
         }
         catch (Throwable t)
         {
            System.out.println ("ClosePlayer stop "+t.toString ());
         }

         // Can only close if NOT using the copy (e.g. cache mode)
         try
         {
            // A cached player is only stopped, never closed, so the next openPlayer can start it
            // again.
            if (App.device.reusePlayer == false)
            {
               snapshotPlayer.close ();
            }
         }

         // Recover
         catch (Throwable t)
         {
            System.out.println ("ClosePlayer close "+t.toString ());
         }

         // Finally destroy any hold
         snapshotPlayer = null;
      }

      // Collect freed memory
      System.gc ();
   }


   // Grab a snapshot image
   protected void startSnapshot ()
   {
      // Only if the player is correct
      if (active == true && starting == false && ending == false)
      {
         // Cancel active timers
         cancelTimers ();

         // Clear older snapshot
         snapshot = null;

         try
         {
            // Live camera - grab from the video control
            if (fromResource == false)
            {
               // Pending timers were cancelled above, so starting and ending are false during the
               // capture.
               snapshot = videoControl.snapshot (true);
            }

            // Resource - read the matching jpg image
            else
            {
               String s = App.device.captureUrl;
               // A GIF resource is paired with a JPEG of the same name, e.g. "/cam/a.gif" becomes
               // "/cam/a.jpg". Other names are read as they are.
               if (s.endsWith (".gif"))
               {
                  s = s.substring (0, s.length ()-".gif".length ());
                  s = s + ".jpg";
               }
               InputStream is = getClass ().getResourceAsStream (s);

               // Read the whole image
               snapshot = DataManager.readAll (is);

               // Close the stream
               is.close ();
            }

            // Hide the video
            if (videoControl != null)
            {
               try
               {
                  videoControl.setVisible (false);
               }
               catch (Throwable t)
               {
                  System.out.println ("ClosePlayer vidc "+t.toString ());
               }
            }

            // Deliver the snapshot from a timer
            snapTimer = new Timer ();
            // The snapshot is kept in the field until the snap timer hands it to the listener.
            snapTask = new ScheduledTask (snapTimer, this);
            snapTimer.schedule (snapTask, snapDelayMs);
            System.out.println ("Starting snap timer");
         }

         catch (Throwable t)
         {
            System.out.println ("m_Active="+active);
            System.out.println ("m_Starting="+starting);
            System.out.println ("m_Ending="+ending);
            System.out.println ("vidc="+videoControl);
            System.out.println ("snap="+snapshot);
            System.out.println ("cameralistener="+cameraListener);
            System.out.println ("snapshottimer="+snapTimer);
            // Kill snapshot command
            snapshot = null;

            // Report the failure
            if (cameraListener != null && active == true && starting == false && ending == false)
            {
               // Error 2 is only reported while the camera is still live. A stop or restart in the
               // meantime silences it.
               cameraListener.onError (2, "ScanView.Snapshot.run2: "+t);
            }

            // Cancel timers
            cancelTimers ();
         }
      }
   }


   ///////////////////////////////////////////////////////////////////////////
   //
   // Timer implementation

   public void onTimer (Timer timer)
   {
      // Each branch clears its own timer under the lock, then does the work outside it. openPlayer
      // and closePlayer both call the synchronized cancelTimers.
      System.out.println ("Camera.OnTimer: "+timer);

      // Start timer - open the player
      if (timer == startTimer)
      {
         synchronized (this)
         {
            // Cancel timer to prevent repeats
            if (startTimer != null)
            {
               startTimer.cancel ();
               startTimer = null;
            }

            // Cancel its task
            if (startTask != null)
            {
               startTask.cancel ();
               startTask = null;
            }
         }

         // Open the player
         if (openPlayer () == true)
         {
            return;
         }

         // Not active then
         active = false;

         // The failure is reported only if no new start or stop has begun since the player was
         // opened.
         if (cameraListener == null || starting == true || ending == true)
         {
            return;
         }

         // Tell why it failed
         cameraListener.onError (1, null);
         return;
      }

      // End timer - close the camera
      if (timer == endTimer)
      {
         synchronized (this)
         {
            // Cancel timer to prevent repeats
            if (endTimer != null)
            {
               endTimer.cancel ();
               endTimer = null;
            }

            // Cancel its task
            if (endTask != null)
            {
               endTask.cancel ();
               endTask = null;
            }
         }

         // Mark as not active
         active = false;

         // Close the player now
         closePlayer ();
         return;
      }

      // Snapshot timer - deliver the snapshot
      if (timer == snapTimer)
      {
         System.out.println ("timeout snap timer");

         synchronized (this)
         {
            // Cancel timer to prevent repeats
            if (snapTimer != null)
            {
               snapTimer.cancel ();
               snapTimer = null;
            }

            // Cancel its task
            if (snapTask != null)
            {
               snapTask.cancel ();
               snapTask = null;
            }
         }

         // Provide the snapshot to the listener
         if (cameraListener != null && active == true && starting == false && ending == false)
         {
            // onData must run before closePlayer, because closePlayer calls cancelTimers, which
            // nulls the snapshot. A snapshot always closes the player afterwards.
            cameraListener.onData (snapshot);
         }

         // Expired and closed, not active
         active = false;

         // Close the camera
         closePlayer ();

         // Cancel timers
         cancelTimers ();
         return;
      }

      // Poll timer - the player has started
      if (timer == pollTimer)
      {
         synchronized (this)
         {
            // Cancel timer to prevent repeats
            if (pollTimer != null)
            {
               pollTimer.cancel ();
               pollTimer = null;
            }

            // Cancel its task
            if (pollTask != null)
            {
               pollTask.cancel ();
               pollTask = null;
            }
         }

         // Inform the listener that the camera is ready
         cameraListener.onReady ();
      }
   }


   // When the player has started, notify the listener from a timer
   public synchronized void playerUpdate (Player player, String event, Object eventData)
   {
      // The ready notice is sent from a timer rather than the player's callback thread. The
      // pollTimer check keeps it to a single notice per start.
      if (event.equals (PlayerListener.STARTED) && cameraListener != null && active == true && starting == false && ending == false && pollTimer == null)
      {
         System.out.println ("Camera Thread = "+Thread.currentThread ());

         // Setup a timer to send start
         pollTimer = new Timer ();
         pollTask = new ScheduledTask (pollTimer, this);
         pollTimer.schedule (pollTask, pollDelayMs);
      }
   }


   ///////////////////////////////////////////////////////////////////////////
   //
   // Informational
   public boolean zoomIn ()
   {
      // Without camera controls, zoom and focus requests report false instead of failing.
      return (playerControl != null ? playerControl.zoomIn () : false);
   }

   public boolean zoomOut ()
   {
      return (playerControl != null ? playerControl.zoomOut () : false);
   }

   public boolean autoFocus ()
   {
      return (playerControl != null ? playerControl.autoFocus () : false);
   }
}
