/*
 * Calls AracListWebService for the search list directly, without any screen, and checks which
 * product codes come back for equality, range, page-size and ordering conditions. Each condition
 * is first written into the shared static Parameters.kosulParameterValue.
 */
package com.evridex.ikincielotomobilim;

import static org.junit.Assert.assertEquals;

import com.evridex.ikincielotomobilim.data.webservice.AracListWebService;
import com.evridex.ikincielotomobilim.domain.AracListDomain;
import com.evridex.ikincielotomobilim.utils.Parameters;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sqlCondition rules that the lists and searches rest on, as the server applies them.
 */
public class ConditionTest extends ServerTest {

    /**
     * The condition is global state, so each call overwrites the one before it. get() returns the
     * list directly, so no looper polling is needed.
     */
    static List<String> search(String condition) {
        Parameters.kosulParameterValue = condition;
        List<String> codes = new ArrayList<>();
        for (AracListDomain arac : new AracListWebService(Parameters.AramaListesi).get())
            codes.add(arac.getUrunKod());
        return codes;
    }

    @Test
    public void equalityBoundsOrderAndPageSize() {
        assertEquals(Arrays.asList("1003", "1004", "1005"), search("@KategoriId='KategoriId=2'"));
        // YYYY marks a lower bound and XXXX an upper one, the same way the detailed search writes
        // a range.
        assertEquals(Arrays.asList("1001", "1006", "1009", "1011"), search("@Km='KmYYYY50000 and KmXXXX100000'"));
        assertEquals(Arrays.asList("1007", "1009"), search("@SatisFiyati='SatisFiyatiYYYY1250000'"));
        assertEquals(Arrays.asList("1002", "1010"), search("@ModelYili='ModelYiliXXXX2014'"));
        // Several keys are joined by commas. A page size of 3 with price descending keeps the
        // three dearest cars.
        assertEquals(Arrays.asList("1009", "1007", "1006"), search("@SayfakiUrunSayisi=3,@Sirala='SatisFiyati desc'"));
    }
}
