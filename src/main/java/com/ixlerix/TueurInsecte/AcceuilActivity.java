/*
 * Home screen with three buttons: one starts the scan screen, one shares the app's store page as
 * plain text, and one opens that page in a store app. Starting goes through an interstitial ad
 * when one has finished loading. The ad's close callback then opens the scan screen and requests a
 * fresh ad. The ad, its listener and the start button all share one InterstitialAd that lives as
 * long as this activity.
 */
package com.ixlerix.TueurInsecte;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AcceuilActivity extends AppCompatActivity {

    private Button btnDemarrer;
    private Button btnPartager;
    private Button btnPlusAppli;
    /**
     * Loaded in onCreate and loaded again after each close, because each load gives one showing of
     * the ad.
     */
    private InterstitialAd interstitialAd;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceuil);

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID

        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        btnDemarrer=findViewById(R.id.btnDemarrer);
        btnPartager=findViewById(R.id.btnPartager);
        btnPlusAppli=findViewById(R.id.btnPlusAppli);


        // This callback runs only after show() is called from the start button, so on that path it
        // takes the place of the direct launch. The new request keeps an ad ready for the next
        // press.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);

            }
        });

        btnDemarrer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is asynchronous, so a press before the ad is ready launches the scan
                // screen directly. On this path finish() also removes the home screen from the
                // back stack.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                else{
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        btnPartager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent partage = new Intent(Intent.ACTION_SEND);
                partage.setType("text/plain");
                partage.putExtra(Intent.EXTRA_SUBJECT, "Scannez votre humeur en quelques secondes");
                partage.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.ixlerix.TueurInsecte");

                // The chooser makes the system list the apps that accept plain text instead of
                // using a saved default.
                startActivity(Intent.createChooser(partage, "Partager sur"));


            }
        });

       btnPlusAppli.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // A market: URI needs an app that can handle it; without one the user is told.
               Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.ixlerix.TueurInsecte"));
               try {
                   startActivity(goToMarket);
               } catch (ActivityNotFoundException e) {
                   Toast.makeText(getApplicationContext(), "Aucune application pour ouvrir le store", Toast.LENGTH_LONG).show();
               }
           }
       });

    }
}
