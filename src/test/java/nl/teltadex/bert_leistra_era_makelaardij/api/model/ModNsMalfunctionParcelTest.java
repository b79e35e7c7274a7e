/*
 * Checks that ModNsMalfunction survives being flattened to a Parcel. The first test sends it
 * inside a Bundle, the way an activity extra travels, and the second reads it back through its
 * CREATOR alone. The fields set before writing come back, except MalfunctionState, which reads 0
 * afterwards. A report with no photo answer set reads HasPhotos as false.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The malfunction list hands the chosen report to its detail screen as a Parcelable extra.
 */
@RunWith(RobolectricTestRunner.class)
public class ModNsMalfunctionParcelTest {

    @Test
    public void reportSurvivesTheBundleAndStartsAsNew() {
        ModNsMalfunction report = new ModNsMalfunction();
        report.realmSet$JobNumber("J-17");
        report.realmSet$Street("Stationsweg 4");
        report.realmSet$ContactInformationOnLocation("Piet, 0612345678");
        // Set here so the copy can show the flag is carried, not left at its default.
        report.realmSet$HasPhotos(true);
        report.realmSet$MalfunctionState(2);

        Bundle extras = new Bundle();
        extras.putParcelable("malfunction", report);
        // Writing the whole Bundle to a Parcel forces real flattening; a Bundle kept in memory
        // would return the same object from getParcelable.
        Parcel parcel = Parcel.obtain();
        extras.writeToParcel(parcel, 0);
        // Reading must start from the beginning, so the position written to the end is reset.
        parcel.setDataPosition(0);
        // The class loader lets the Bundle find ModNsMalfunction while unparcelling.
        Bundle received = parcel.readBundle(ModNsMalfunction.class.getClassLoader());
        parcel.recycle();

        ModNsMalfunction copy = received.getParcelable("malfunction");
        assertEquals("J-17", copy.realmGet$JobNumber());
        assertEquals("Stationsweg 4", copy.realmGet$Street());
        assertEquals("Piet, 0612345678", copy.realmGet$ContactInformationOnLocation());
        assertTrue(copy.realmGet$HasPhotos());
        // The state was set to 2 above, yet the copy starts at 0.
        assertEquals(0, copy.realmGet$MalfunctionState());
    }

    @Test
    public void aNewReportWithoutAPhotoAnswerTravelsAsNoPhotos() {
        Parcel parcel = Parcel.obtain();
        new ModNsMalfunction().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Nothing set HasPhotos on this report, and after the trip it reads false.
        assertFalse(ModNsMalfunction.CREATOR.createFromParcel(parcel).realmGet$HasPhotos());
        parcel.recycle();
    }
}
