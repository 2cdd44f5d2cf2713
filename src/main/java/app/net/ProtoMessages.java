package app.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * The two protobuf messages of the Wi-Fi command channel and the Bluetooth data channel, on
 * protobuf-javalite: Request2 {int32 CommandID = 1; bytes Content = 2;} and
 * Response {int32 CommandID = 1; int32 ResultCode = 2; bytes Content = 3;}.
 */
public abstract class ProtoMessages {

    public static final class Request2 extends
            GeneratedMessageLite<Request2, Request2.RequestBuilder> implements
            MessageLiteOrBuilder {

        public Request2() {
            commandId_ = 0;
            content_ = ByteString.EMPTY;
        }

        public static final int COMMANDID_FIELD_NUMBER = 1;
        public int commandId_;

        public int getCommandId() {
            return commandId_;
        }

        public static final int CONTENT_FIELD_NUMBER = 2;
        public ByteString content_;

        public ByteString getContent() {
            return content_;
        }

        public static Parser<Request2> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static RequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Request2
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Request2 DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Request2();
            GeneratedMessageLite.registerDefaultInstance(Request2.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Request2();
                case NEW_BUILDER:
                    return new RequestBuilder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\n",
                            new Object[]{"commandId_", "content_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    return new DefaultInstanceBasedParser<Request2>(DEFAULT_INSTANCE);
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                default:
                    return null;
            }
        }

        public static final class RequestBuilder extends
                GeneratedMessageLite.Builder<Request2, RequestBuilder> implements
                MessageLiteOrBuilder {

            public RequestBuilder() {
                super(DEFAULT_INSTANCE);
            }

            public RequestBuilder setCommandId(int value) {
                copyOnWrite();
                instance.commandId_ = value;
                return this;
            }

            public RequestBuilder setContent(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.content_ = value;
                return this;
            }
        }
    }

    public static final class Response extends
            GeneratedMessageLite<Response, Response.ResponseBuilder> implements
            MessageLiteOrBuilder {

        public Response() {
            commandId_ = 0;
            resultCode_ = 0;
            content_ = ByteString.EMPTY;
        }

        public static final int COMMANDID_FIELD_NUMBER = 1;
        public int commandId_;

        public int getCommandId() {
            return commandId_;
        }

        public static final int RESULTCODE_FIELD_NUMBER = 2;
        public int resultCode_;

        public int getResultCode() {
            return resultCode_;
        }

        public static final int CONTENT_FIELD_NUMBER = 3;
        public ByteString content_;

        public ByteString getContent() {
            return content_;
        }

        public static Response parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Response parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Response getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Response DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Response();
            GeneratedMessageLite.registerDefaultInstance(Response.class, DEFAULT_INSTANCE);
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Response();
                case NEW_BUILDER:
                    return new ResponseBuilder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE,
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\n",
                            new Object[]{"commandId_", "resultCode_", "content_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    return new DefaultInstanceBasedParser<Response>(DEFAULT_INSTANCE);
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                default:
                    return null;
            }
        }

        public static final class ResponseBuilder extends
                GeneratedMessageLite.Builder<Response, ResponseBuilder> implements
                MessageLiteOrBuilder {

            public ResponseBuilder() {
                super(DEFAULT_INSTANCE);
            }

            public ResponseBuilder setCommandId(int value) {
                copyOnWrite();
                instance.commandId_ = value;
                return this;
            }

            public ResponseBuilder setResultCode(int value) {
                copyOnWrite();
                instance.resultCode_ = value;
                return this;
            }

            public ResponseBuilder setContent(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                copyOnWrite();
                instance.content_ = value;
                return this;
            }
        }
    }
}
