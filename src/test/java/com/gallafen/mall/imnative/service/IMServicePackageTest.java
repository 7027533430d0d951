/*
 * Builds packets with IMService.packageSendData and reads them back with a ByteBuffer, whose
 * default big-endian order matches the head. Every packet takes the next package id from the
 * service, so the counter is state shared across calls. The second test sets that counter directly
 * to reach the wrap.
 */
package com.gallafen.mall.imnative.service;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.gallafen.mall.imnative.bean.request.GetHistoryMessage;
import com.gallafen.mall.imnative.enums.IMClientOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The native chat's packets: a 12-byte head (operation, package id, protocol version in the top byte,
 * body length, all big-endian) before the JSON body; package ids count up and start again at 0 past the
 * largest short.
 */
@RunWith(RobolectricTestRunner.class)
public class IMServicePackageTest {

    @Test
    public void aPacketCarriesItsHeadBeforeTheBody() {
        IMService service = new IMService(RuntimeEnvironment.getApplication(), "dialog-1");
        GetHistoryMessage body = new GetHistoryMessage();

        // The same body goes out under two operations. The first packet gets id 1 and the second
        // id 2, so a fresh service hands out 1 first.
        byte[] first = service.packageSendData(body, IMClientOperation.OPERATION_GET_HISTORY_MESSAGE_REQUEST).getAllByteArray();
        byte[] second = service.packageSendData(body, IMClientOperation.OPERATION_HEART_BEAT_REQUEST).getAllByteArray();

        ByteBuffer head = ByteBuffer.wrap(first);
        assertEquals(3, head.getShort(0));
        assertEquals(1, head.getShort(2));
        // Byte 4 is the top byte of the int at offset 4, which holds the protocol version. The
        // mask on the next line drops that byte and finds the other three bytes at 0.
        assertEquals(1, first[4]);
        assertEquals(0, head.getInt(4) & 0x00ffffff);
        // The body length counts only the JSON after the 12 head bytes.
        assertEquals(first.length - 12, head.getInt(8));
        String json = new String(first, 12, first.length - 12, StandardCharsets.UTF_8);
        assertEquals(new com.google.gson.Gson().toJson(body), json);

        assertEquals(4, ByteBuffer.wrap(second).getShort(0));
        assertEquals(2, ByteBuffer.wrap(second).getShort(2));
    }

    @Test
    public void thePackageIdStartsAgainAtZeroPastTheLargestShort() {
        IMService service = new IMService(RuntimeEnvironment.getApplication(), "dialog-1");
        service.setmPackageId(Short.MAX_VALUE);

        byte[] packet = service.packageSendData(new GetHistoryMessage(), IMClientOperation.OPERATION_HEART_BEAT_REQUEST).getAllByteArray();

        // One past 32767 does not come out as -32768 here: the id is 0, and the service keeps 0 as
        // its counter.
        assertEquals(0, ByteBuffer.wrap(packet).getShort(2));
        assertEquals(Short.valueOf((short) 0), service.getmPackageId());
    }
}
