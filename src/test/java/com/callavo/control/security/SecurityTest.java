/*
 * Tests the licence and brand guards. Status components report an unlicensed feature and an
 * unbranded station. Secure folders hide their children from navigation even after the test
 * station's license helper has run. The feature name is written to a station file in encoded form
 * and read back intact.
 */
package com.callavo.control.security;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.util.BEncryptedString;
import com.callavo.test.TestStation;
import javax.baja.nav.BINavNode;
import javax.baja.sys.*;
import javax.baja.util.BFolder;
import org.junit.jupiter.api.Test;

class SecurityTest
{
  @Test
  void statusesReportWhatTheLicenceManagerRefuses()
  {
    BStation s = TestStation.start();
    BLicenseStatus licence = new BLicenseStatus();
    BSecureFeatureStatus feature = new BSecureFeatureStatus();
    feature.setFeatureName(BEncryptedString.make("reports"));
    BSecureBrandStatus brand = new BSecureBrandStatus();
    s.add("licence", licence);
    s.add("feature", feature);
    s.add("brand", brand);
    assertFalse(licence.getLicensed().getValue());
    assertFalse(feature.getLicensed().getValue());
    assertFalse(brand.getBranded().getValue());

    // Setting the valid brands appends the block's own brand after the given one, joined by a
    // semicolon.
    brand.setValidBrands(BEncryptedString.make("acme"));            // the own brand is always kept
    assertEquals("acme;callavo", brand.getValidBrands().getString());
  }

  @Test
  void secureFoldersStayLocked()
  {
    BStation s = TestStation.start();
    BFolder folder = new BFolder();
    s.add("folder", folder);
    BSecureFeatureFolder feature = new BSecureFeatureFolder();
    feature.setFeatureName(BEncryptedString.make("reports"));
    folder.add("feature", feature);
    feature.add("child", new BFolder());
    // Licensing changes nothing here: the folder still shows no children, and its display name
    // reads Secured folder.
    assertEquals(0, feature.getNavChildren().length);              // unlicensed
    TestStation.license(feature);
    assertEquals(0, feature.getNavChildren().length);
    assertEquals("Secured folder", feature.getNavDisplayName(null));

    BSecureBrandFolder brand = new BSecureBrandFolder();           // at the top, as in a palette
    s.add("brand", brand);
    brand.add("child", new BFolder());
    // Placed at the top of the station, the brand folder shows a single placeholder node instead
    // of its child. Its brands default to the block's own brand alone.
    TestStation.license(brand);
    BINavNode[] nodes = brand.getNavChildren();
    assertEquals(1, nodes.length);
    assertEquals("This folder needs a licensed brand", nodes[0].getNavDisplayName(null));
    assertEquals("callavo", brand.getBrands().getString());
  }

  @Test
  void featureNameIsStoredEncodedInTheStationFileAndReadBack() throws Exception
  {
    BSecureFeatureFolder folder = new BSecureFeatureFolder();
    folder.setFeatureName(BEncryptedString.make("reports"));
    java.io.ByteArrayOutputStream bog = new java.io.ByteArrayOutputStream();
    // The folder is encoded into memory with ValueDocEncoder. The plain name must not appear in
    // that text, yet decoding the bytes must give it back.
    new javax.baja.io.ValueDocEncoder(bog).encodeDocument(folder);
    assertFalse(bog.toString("UTF-8").contains("reports"));
    BSecureFeatureFolder back = (BSecureFeatureFolder)new javax.baja.io.ValueDocDecoder(
      new java.io.ByteArrayInputStream(bog.toByteArray())).decodeDocument();
    assertEquals("reports", back.getFeatureName().getString());
  }
}
