/*
 * Runs a one-time mood "scan". Holding the fingerprint image vibrates the device, loops a sound
 * and cycles the mood frame animation. Releasing it stops all three, and three seconds later a
 * word is shown that depends on which frame the animation stopped on. The touch listener and the
 * delayed Runnable share the animation, the players, the handler and the isEnable flag. onCreate
 * must bind the views through ViewByID before the listener uses them, and onDestroy cancels the
 * pending Runnable before releasing the players.
 */
package com.ixlerix.TueurInsecte;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    private ImageView imvMood;
    private Animation animInterpol;
    private AnimationDrawable animation;
    private AnimationDrawable animationFinger;
    private MediaPlayer mediaPlayerInter;
    private Vibrator vibrator;
    private Handler handler;
    private long startTime;
    private ImageView imvFingerPrint;
    /**
     * Set to true on the first release and never reset in this class.
     */
    public boolean isEnable = false;
    private ImageView imvBarre;
    private Random random;
    private MediaPlayer mediaPlayerArret;
    private MediaPlayer mediaPlayerResult;

    private AdView mAdview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /*Partie admob banniere MainActivity
         */

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAdview=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);


        /**
         * fin
         * *
         */


        mediaPlayerArret=MediaPlayer.create(getApplicationContext(),R.raw.arret);
        // MediaPlayer.create returns players that are already prepared, so start() can be called
        // directly. All three stay alive until onDestroy releases them.
        mediaPlayerInter = MediaPlayer.create(getApplicationContext(),R.raw.sontouche);
        mediaPlayerResult = MediaPlayer.create(getApplicationContext(),R.raw.result);

        // Must run before the setup below, which dereferences imvMood and imvFingerPrint.
        ViewByID();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        handler = new Handler();
        random = new Random();


        //create background for ImageView
        imvMood.setBackgroundResource(R.drawable.animationmood);
        // The background built from the animation-list resource is an AnimationDrawable. Its
        // frames are later read by index to pick the result, so the frame order in that resource
        // decides which word each index shows.
        animation= (AnimationDrawable)imvMood.getBackground();


       // Declared final because the anonymous Runnable below captures it.
       final TypeWriter tv = findViewById(R.id.tv);



      imvFingerPrint.setOnTouchListener(new View.OnTouchListener() {
       @Override
       public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // The pattern repeats from index 0, so vibration continues until cancel() is
                    // called on release or when the system cancels the touch.
                    vibrator.vibrate(new long[]{0,200,0}, 0);
                    mediaPlayerInter.start();
                    // Looping keeps the touch sound playing for as long as the finger stays down,
                    // and the release branch stops it.
                    mediaPlayerInter.setLooping(true);

                  if(isEnable==true){
                        imvFingerPrint.setEnabled(false);

                        Toast.makeText(getApplicationContext(), "Vous avez déja scanner votre humeur du jour",Toast.LENGTH_LONG).show();

                    }

                   imvFingerPrint.setImageResource(R.drawable.favectouche);

                       animation.start();




                    // Returning true for the down event is what makes the view receive the up or
                    // cancel event that ends this gesture.
                    return true;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A touch cancelled by the system, e.g. when switching apps, ends the scan like
                    // a release. Disabling the view and setting isEnable mark the scan as done; a
                    // later press only shows the warning above.
                    imvFingerPrint.setEnabled(false);
                    mediaPlayerInter.stop();
                    vibrator.cancel();
                    isEnable=true;
                    // The stop sound plays at once on release; the result sound plays only when
                    // the delayed Runnable runs.
                    mediaPlayerArret.start();
                    imvFingerPrint.setImageResource(R.drawable.fsanstouche);
                    // The handler was created on the main thread in onCreate, so this Runnable
                    // runs there and can change views directly. It runs 3000 ms after release
                    // unless onDestroy removes it first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayerResult.start();
                            // The frame animation keeps cycling during the 3 s wait. Stopping it
                            // here freezes the frame, so getCurrent() returns the frame that is
                            // visible when the result appears. Which frame that is depends on how
                            // long the finger was held plus the delay.
                            animation.stop();

                            animInterpol = AnimationUtils.loadAnimation(
                                    getApplicationContext(),
                                    R.anim.rotation);
                            // The rotation is a view animation on imvMood and plays on its own,
                            // separate from the frame animation stopped above.
                            imvMood.startAnimation(animInterpol);

                            ////////////////////////////////////////////////////////////////////
                            //this is to compare which frame is currently running
                            Drawable currentFrame = animation.getCurrent();
                            // Frames are compared by reference to find the index of the visible
                            // one. The break stops at the first match, so if one drawable appears
                            // at two positions, the lower index wins.
                            for (int i = 0; i < animation.getNumberOfFrames(); i++) {
                                if (animation.getFrame(i) == currentFrame) {
                                    // Each index from 0 to 14 maps to one label. For example,
                                    // stopping on frame 4 types "..Dragueur.." with a character
                                    // delay of 95. A matched index above 14 changes nothing and
                                    // leaves the text as it was.
                                    if(i==0) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Content(e)..");
                                    }
                                    else if(i==1) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Ailleurs..");
                                    }
                                    else if(i==2) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Amoureux(se)..");
                                    }
                                    else if(i==3) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Babacool..");
                                    }
                                    else if(i==4) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Dragueur..");
                                    }
                                    else if(i==5) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Emballé(e)..");
                                    }
                                    else if(i==6) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Etonné(e)..");
                                    }
                                    else if(i==7) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Faché(e)..");
                                    }
                                    else if(i==8) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Gaffeur(se)..");
                                    }
                                    else if(i==9) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Moqueur(se)..");
                                    }
                                    else if(i==10) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Neutre..");
                                    }
                                    else if(i==11) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Pleurant..");
                                    }
                                    else if(i==12) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Souriant(e)..");
                                    }
                                    else if(i==13) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Timide..");
                                    }
                                    else if(i==14) {

                                        tv.setText("");
                                        tv.setCharacterDelay(95);
                                        tv.animateText("..Triste..");
                                    }
                                    break;
                                }
                            }

                        }
                    },3000);


                    return true;
            }

            // Other actions, such as move, are not consumed.
            return false;

           }
      });


    }

    @Override
    protected void onDestroy() {
        // The pending result must not play or animate once the screen is gone, and the players
        // hold native audio resources until released.
        handler.removeCallbacksAndMessages(null);
        mediaPlayerArret.release();
        mediaPlayerInter.release();
        mediaPlayerResult.release();
        super.onDestroy();
    }

    /**
     * Binds the two ImageViews that the touch listener and the mood animation depend on. The
     * TypeWriter is looked up separately in onCreate.
     */
    private void ViewByID(){
        imvMood=findViewById(R.id.imvMood);
        imvFingerPrint=findViewById(R.id.imvFingerPrint);

    }
}
