/*
 * Checks that JsonConverterFactory's parsers turn a JSON response body into a PushMsgVo and turn a
 * PushMsgVo into a JSON request body. The same JSON text is the input for the read test and the
 * exact expected output for the write test, so together the two tests pin the format in both
 * directions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.androidnetworking.interfaces.Parser;
import com.tordaTra.portal.bean.vo.MsgVo;
import com.tordaTra.portal.bean.vo.PushMsgVo;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

public class JsonConverterFactoryTest {

    /**
     * Written compactly, with groupSid before transmission and only the fields that are set,
     * because the write test compares its output to this text character for character.
     */
    private static final String JSON = "{\"groupSid\":7,\"transmission\":{\"title\":\"Notice\",\"content\":\"Meeting at 9\"}}";

    private final JsonConverterFactory factory = new JsonConverterFactory();

    @Test
    public void parsesAResponseBodyIntoAnObject() throws Exception {
        ResponseBody body = ResponseBody.create(JSON, MediaType.get("application/json"));

        // responseBodyParser returns an untyped parser, hence the cast; the number 7 comes back as
        // a Long group sid.
        PushMsgVo vo = (PushMsgVo) factory.responseBodyParser(PushMsgVo.class).convert(body);

        assertEquals(Long.valueOf(7), vo.getGroupSid());
        assertEquals("Notice", vo.getTransmission().getTitle());
        assertEquals("Meeting at 9", vo.getTransmission().getContent());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void writesAnObjectAsAJsonRequestBody() throws Exception {
        MsgVo msg = new MsgVo();
        msg.setTitle("Notice");
        msg.setContent("Meeting at 9");
        PushMsgVo vo = new PushMsgVo();
        vo.setGroupSid(7L);
        vo.setTransmission(msg);

        // The cast gives the request parser its element and body types so convert can take the
        // object.
        RequestBody body = ((Parser<PushMsgVo, RequestBody>) factory.requestBodyParser(PushMsgVo.class)).convert(vo);

        Buffer sent = new Buffer();
        body.writeTo(sent);
        // Fields left unset, such as the transmission's url, must be absent from the output, or
        // the text would differ.
        assertEquals(JSON, sent.readUtf8());
        // The media type is JSON, with the charset spelled UTF-8 in upper case.
        assertEquals("application/json; charset=UTF-8", String.valueOf(body.contentType()));
    }
}
