package app.sender;

import static org.junit.Assert.assertSame;

import cn.selberix.ucc.core.export.entity.Packet;

import client.sdk.core.engine.api.callback.ResponseCallback;

import org.junit.Test;

/**
 * A send task's callbacks: a callback added to a task that had none is told when the task
 * succeeds.
 */
public class SendTaskTest {

    @Test
    public void callbackAddedToTaskWithoutCallbackIsToldOfSuccess() {
        Packet request = Packet.obtainRsp("topic", "q1", 0, "request");
        Packet response = Packet.obtainRsp("topic", "q1", 200, "ok");
        Packet[] told = new Packet[1];
        // a new task has neither a single callback nor a list of them
        SendTask task = new SendTask();

        task.addCallback(new ResponseCallback() {
            @Override
            public void onSuccess(Packet req, Packet rsp) {
                told[0] = rsp;
            }

            @Override
            public void onFailure(Packet req, int code, String reason) {
            }
        });
        task.notifySuccess(request, response);

        assertSame("the added callback should get the response", response, told[0]);
    }
}
