/*
 * Tests ExchangeRateService's conversions, using rates kept in the app preferences or downloaded
 * from the JSON file named by the firestore.file system property. Rates are per EUR, so an amount
 * is divided by its source rate and multiplied by the target's rate.
 */
package com.dalvavo.kakebo2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExchangeRateServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Cleared after each test, so a later test does not read this test's temporary file.
        System.clearProperty("firestore.file");
    }

    @Test
    public void anAmountInAnotherCurrencyConvertsWithTheStoredRates() {
        // Worked: 100 USD / 1.25 = 80 at EUR's rate of 1.0, and 80 × 0.5 = 40 GBP.
        KakeboUtils.getAppPreferences(context).edit().putString("TASSI_DI_CAMBIO", "{\"EUR\":1.0,\"USD\":1.25,\"GBP\":0.5}").apply();
        ExchangeRateService rates = new ExchangeRateService(context, 0);
        assertEquals(80.0, rates.convertAmount(100, "USD", "EUR"), 1e-9);
        assertEquals(40.0, rates.convertAmount(100, "USD", "GBP"), 1e-9);
    }

    @Test
    public void downloadedRatesAreStoredWithTheirTimeAndConvert() throws Exception {
        File store = File.createTempFile("firestore", ".json");
        // The rates sit under tassi_di_cambio, then ultimi_tassi_di_cambio, then rates.
        Files.write(store.toPath(), ("{\"tassi_di_cambio\": {\"ultimi_tassi_di_cambio\": "
                + "{\"rates\": {\"EUR\": 1.0, \"CHF\": 0.5}}}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firestore.file", store.getPath());

        new ExchangeRateService(context).listenForRates();
        // Idling the main looper runs whatever listenForRates posted there before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // A saved download time above zero shows the rates were stored. A fresh service then
        // converts 10 CHF / 0.5 = 20 EUR.
        assertTrue(KakeboUtils.getAppPreferences(context).getLong("DATA_DOWNLOAD_TASSI_DI_CAMBIO", 0) > 0);
        assertEquals(20.0, new ExchangeRateService(context, 0).convertAmount(10, "CHF", "EUR"), 1e-9);
    }
}
