package app.net;

import h6.D_2;
import h6.G_2;
import h6.I_2;
import h6.S_2;
import h6.k_2;
import h6.r_2;
import h6.t_2;
import h6.w_2;

import java.io.IOException;
import java.io.InputStream;

public abstract class ProtoMessages {

    public static final class Request2 extends
            t_2 implements
            G_2 {

        public Request2(t_2.b_2 builder) {
            super(builder);
        }

        public Request2() {
            commandId_ = 0;
            content_ = h6.g_2.b;
        }

        @Override
        public final S_2
        i() {
            return this.c;
        }

        public Request2(
                h6.h_2 input,
                r_2 extensionRegistry)
                throws w_2 {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            S_2.b_2 unknownFields =
                    S_2.o();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.F();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!Q(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            commandId_ = input.G();
                            break;
                        }
                        case 18: {

                            content_ = input.m();
                            break;
                        }
                    }
                }
            } catch (w_2 e) {
                throw e.i(this);
            } catch (IOException e) {
                throw new w_2(
                        e).i(this);
            } finally {
                this.c = unknownFields.build();
                L();
            }
        }

        public static final k_2.b_2
        getDescriptor() {
            return ProtoMessages.getRequestDescriptor();
        }

        @Override
        public t_2.f_2
        I() {
            return ProtoMessages.getRequestFieldAccessorTable()
                    .e(Request2.class, RequestBuilder.class);
        }

        public static final int COMMANDID_FIELD_NUMBER = 1;
        public int commandId_;

        public int getCommandId() {
            return commandId_;
        }

        public static final int CONTENT_FIELD_NUMBER = 2;
        public h6.g_2 content_;

        public h6.g_2 getContent() {
            return content_;
        }

        public byte memoizedIsInitialized = -1;

        @Override
        public final boolean
        d() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void h(h6.i_2 output)
                throws IOException {

            if (commandId_ != 0) {
                output.I0(1, commandId_);
            }
            if (!content_.isEmpty()) {
                output.f0(2, content_);
            }
            this.c.h(output);
        }

        @Override
        public int b() {
            int size = b;
            if (size != -1) return size;

            size = 0;
            if (commandId_ != 0) {
                size += h6.i_2
                        .O(1, commandId_);
            }
            if (!content_.isEmpty()) {
                size += h6.i_2
                        .g(2, content_);
            }
            size += this.c.b();
            b = size;
            return size;
        }

        @Override
        public Request2 a() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Request2)) {
                return super.equals(obj);
            }
            Request2 other = (Request2) obj;

            if (getCommandId()
                    != other.getCommandId()) return false;
            if (!getContent()
                    .equals(other.getContent())) return false;
            if (!this.c.equals(other.c)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (a != 0) return a;
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + COMMANDID_FIELD_NUMBER;
            hash = (53 * hash) + getCommandId();
            hash = (37 * hash) + CONTENT_FIELD_NUMBER;
            hash = (53 * hash) + getContent().hashCode();
            hash = (29 * hash) + this.c.hashCode();
            a = hash;
            return hash;
        }

        public static I_2
        parser() {
            return PARSER;
        }

        public static final I_2 PARSER =
                new h6.c_2() {
                    @Override
                    public Request2 c(
                            h6.h_2 input,
                            r_2 extensionRegistry)
                            throws w_2 {
                        return new Request2(input, extensionRegistry);
                    }
                };

        public static RequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.f();
        }

        public static Request2
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Request2 DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Request2();
        }

        @Override
        public RequestBuilder c() {
            return newBuilder();
        }

        @Override
        public RequestBuilder N(
                t_2.c_2 parent) {
            return new RequestBuilder(parent);
        }

        @Override
        public RequestBuilder f() {
            if (this == DEFAULT_INSTANCE) {
                return new RequestBuilder();
            }
            return new RequestBuilder().mergeFrom(this);
        }

        public static final class RequestBuilder extends
                t_2.b_2 implements
                G_2 {

            @Override
            public t_2.f_2 x() {
                return ProtoMessages.getRequestFieldAccessorTable()
                        .e(Request2.class, RequestBuilder.class);
            }

            public RequestBuilder() {
                content_ = h6.g_2.b;
                maybeForceBuilderInitialization();
            }

            public RequestBuilder(
                    t_2.c_2 parent) {
                super(parent);
                content_ = h6.g_2.b;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Request2
                        .d) {
                }
            }

            @Override
            public k_2.b_2
            T() {
                return ProtoMessages.getRequestDescriptor();
            }

            @Override
            public Request2 a() {
                return Request2.getDefaultInstance();
            }

            @Override
            public Request2 build() {
                Request2 result = S();
                if (!result.d()) {
                    throw h6.a_2.a_3.p(
                            result);
                }
                return result;
            }

            @Override
            public Request2 S() {
                Request2 result = new Request2(this);
                result.commandId_ = commandId_;
                result.content_ = content_;
                C();
                return result;
            }

            @Override
            public RequestBuilder clone() {
                return (RequestBuilder) super.s();
            }

            @Override
            public RequestBuilder U(
                    k_2.g_2 field,
                    Object value) {
                return (RequestBuilder) super.r(field, value);
            }

            @Override
            public RequestBuilder V(
                    k_2.g_2 field,
                    Object value) {
                return (RequestBuilder) super.E(field, value);
            }

            @Override
            public RequestBuilder C0(D_2 other) {
                if (other instanceof Request2) {
                    return mergeFrom((Request2) other);
                } else {
                    super.m(other);
                    return this;
                }
            }

            public RequestBuilder mergeFrom(Request2 other) {
                if (other == Request2.getDefaultInstance()) return this;
                if (other.getCommandId() != 0) {
                    setCommandId(other.getCommandId());
                }
                if (other.getContent() != h6.g_2.b) {
                    setContent(other.getContent());
                }

                o(other.c);
                D();
                return this;
            }

            @Override
            public final RequestBuilder o(final S_2 unknownFields) {
                return (RequestBuilder) super.B(unknownFields);
            }

            @Override
            public final RequestBuilder F(final S_2 s) {
                return (RequestBuilder) super.F(s);
            }

            @Override
            public h6.a_2.a_3 m(D_2 other) {
                return C0(other);
            }

            @Override
            public D_2.a_2 o0(S_2 unknownFields) {
                return F(unknownFields);
            }

            @Override
            public RequestBuilder D0(
                    h6.h_2 input,
                    r_2 extensionRegistry)
                    throws IOException {
                Request2 parsedMessage = null;
                try {
                    parsedMessage = (Request2) Request2
                            .parser().c(input, extensionRegistry);
                } catch (w_2 e) {
                    parsedMessage = (Request2) e.a();
                    throw e.l();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int commandId_;

            public RequestBuilder setCommandId(int value) {

                commandId_ = value;
                D();
                return this;
            }

            public h6.g_2 content_ = h6.g_2.b;

            public RequestBuilder setContent(h6.g_2 value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                content_ = value;
                D();
                return this;
            }
        }

    }

    public static final k_2.b_2
            requestDescriptor;
    public static final
    t_2.f_2
            requestFieldAccessorTable;

    public static final class Response extends
            t_2 implements
            G_2 {

        public Response(t_2.b_2 builder) {
            super(builder);
        }

        public Response() {
            commandId_ = 0;
            resultCode_ = 0;
            content_ = h6.g_2.b;
        }

        @Override
        public final S_2
        i() {
            return this.c;
        }

        public Response(
                h6.h_2 input,
                r_2 extensionRegistry)
                throws w_2 {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            S_2.b_2 unknownFields =
                    S_2.o();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.F();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!Q(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            commandId_ = input.G();
                            break;
                        }
                        case 16: {

                            resultCode_ = input.G();
                            break;
                        }
                        case 26: {

                            content_ = input.m();
                            break;
                        }
                    }
                }
            } catch (w_2 e) {
                throw e.i(this);
            } catch (IOException e) {
                throw new w_2(
                        e).i(this);
            } finally {
                this.c = unknownFields.build();
                L();
            }
        }

        public static final k_2.b_2
        getDescriptor() {
            return ProtoMessages.getResponseDescriptor();
        }

        @Override
        public t_2.f_2
        I() {
            return ProtoMessages.getResponseFieldAccessorTable()
                    .e(Response.class, ResponseBuilder.class);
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
        public h6.g_2 content_;

        public h6.g_2 getContent() {
            return content_;
        }

        public byte memoizedIsInitialized = -1;

        @Override
        public final boolean
        d() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void h(h6.i_2 output)
                throws IOException {

            if (commandId_ != 0) {
                output.I0(1, commandId_);
            }
            if (resultCode_ != 0) {
                output.I0(2, resultCode_);
            }
            if (!content_.isEmpty()) {
                output.f0(3, content_);
            }
            this.c.h(output);
        }

        @Override
        public int b() {
            int size = b;
            if (size != -1) return size;

            size = 0;
            if (commandId_ != 0) {
                size += h6.i_2
                        .O(1, commandId_);
            }
            if (resultCode_ != 0) {
                size += h6.i_2
                        .O(2, resultCode_);
            }
            if (!content_.isEmpty()) {
                size += h6.i_2
                        .g(3, content_);
            }
            size += this.c.b();
            b = size;
            return size;
        }

        @Override
        public Response a() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Response)) {
                return super.equals(obj);
            }
            Response other = (Response) obj;

            if (getCommandId()
                    != other.getCommandId()) return false;
            if (getResultCode()
                    != other.getResultCode()) return false;
            if (!getContent()
                    .equals(other.getContent())) return false;
            if (!this.c.equals(other.c)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (a != 0) return a;
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + COMMANDID_FIELD_NUMBER;
            hash = (53 * hash) + getCommandId();
            hash = (37 * hash) + RESULTCODE_FIELD_NUMBER;
            hash = (53 * hash) + getResultCode();
            hash = (37 * hash) + CONTENT_FIELD_NUMBER;
            hash = (53 * hash) + getContent().hashCode();
            hash = (29 * hash) + this.c.hashCode();
            a = hash;
            return hash;
        }

        public static Response parseFrom(InputStream input)
                throws IOException {
            return (Response) t_2.P(PARSER, input);
        }

        public static I_2
        parser() {
            return PARSER;
        }

        public static final I_2 PARSER =
                new h6.c_2() {
                    @Override
                    public Response c(
                            h6.h_2 input,
                            r_2 extensionRegistry)
                            throws w_2 {
                        return new Response(input, extensionRegistry);
                    }
                };

        public static ResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.f();
        }

        public static Response
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Response DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Response();
        }

        @Override
        public ResponseBuilder c() {
            return newBuilder();
        }

        @Override
        public ResponseBuilder N(
                t_2.c_2 parent) {
            return new ResponseBuilder(parent);
        }

        @Override
        public ResponseBuilder f() {
            if (this == DEFAULT_INSTANCE) {
                return new ResponseBuilder();
            }
            return new ResponseBuilder().mergeFrom(this);
        }

        public static final class ResponseBuilder extends
                t_2.b_2 implements G_2 {

            @Override
            public t_2.f_2 x() {
                return ProtoMessages.getResponseFieldAccessorTable()
                        .e(Response.class, ResponseBuilder.class);
            }

            public ResponseBuilder() {
                content_ = h6.g_2.b;
                maybeForceBuilderInitialization();
            }

            public ResponseBuilder(
                    t_2.c_2 parent) {
                super(parent);
                content_ = h6.g_2.b;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Response
                        .d) {
                }
            }

            @Override
            public k_2.b_2
            T() {
                return ProtoMessages.getResponseDescriptor();
            }

            @Override
            public Response a() {
                return Response.getDefaultInstance();
            }

            @Override
            public Response build() {
                Response result = S();
                if (!result.d()) {
                    throw h6.a_2.a_3.p(
                            result);
                }
                return result;
            }

            @Override
            public Response S() {
                Response result = new Response(this);
                result.commandId_ = commandId_;
                result.resultCode_ = resultCode_;
                result.content_ = content_;
                C();
                return result;
            }

            @Override
            public ResponseBuilder clone() {
                return (ResponseBuilder) super.s();
            }

            @Override
            public ResponseBuilder U(
                    k_2.g_2 field,
                    Object value) {
                return (ResponseBuilder) super.r(field, value);
            }

            @Override
            public ResponseBuilder V(
                    k_2.g_2 field,
                    Object value) {
                return (ResponseBuilder) super.E(field, value);
            }

            @Override
            public ResponseBuilder C0(D_2 other) {
                if (other instanceof Response) {
                    return mergeFrom((Response) other);
                } else {
                    super.m(other);
                    return this;
                }
            }

            public ResponseBuilder mergeFrom(Response other) {
                if (other == Response.getDefaultInstance()) return this;
                if (other.getCommandId() != 0) {
                    setCommandId(other.getCommandId());
                }
                if (other.getResultCode() != 0) {
                    setResultCode(other.getResultCode());
                }
                if (other.getContent() != h6.g_2.b) {
                    setContent(other.getContent());
                }

                o(other.c);
                D();
                return this;
            }

            @Override
            public final ResponseBuilder o(final S_2 unknownFields) {
                return (ResponseBuilder) super.B(unknownFields);
            }

            @Override
            public final ResponseBuilder F(final S_2 s) {
                return (ResponseBuilder) super.F(s);
            }

            @Override
            public h6.a_2.a_3 m(D_2 other) {
                return C0(other);
            }

            @Override
            public D_2.a_2 o0(S_2 unknownFields) {
                return F(unknownFields);
            }

            @Override
            public ResponseBuilder D0(
                    h6.h_2 input,
                    r_2 extensionRegistry)
                    throws IOException {
                Response parsedMessage = null;
                try {
                    parsedMessage = (Response) Response
                            .parser().c(input, extensionRegistry);
                } catch (w_2 e) {
                    parsedMessage = (Response) e.a();
                    throw e.l();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int commandId_;

            public ResponseBuilder setCommandId(int value) {

                commandId_ = value;
                D();
                return this;
            }

            public int resultCode_;

            public ResponseBuilder setResultCode(int value) {

                resultCode_ = value;
                D();
                return this;
            }

            public h6.g_2 content_ = h6.g_2.b;

            public ResponseBuilder setContent(h6.g_2 value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                content_ = value;
                D();
                return this;
            }
        }
    }

    public static final k_2.b_2
            responseDescriptor;
    public static final
    t_2.f_2
            responseFieldAccessorTable;

    public static k_2.b_2
    getRequestDescriptor() {
        return requestDescriptor;
    }

    public static
    t_2.f_2
    getRequestFieldAccessorTable() {
        return requestFieldAccessorTable;
    }

    public static k_2.b_2
    getResponseDescriptor() {
        return responseDescriptor;
    }

    public static
    t_2.f_2
    getResponseFieldAccessorTable() {
        return responseFieldAccessorTable;
    }

    public static k_2.h_2
    getDescriptor() {
        return descriptor;
    }

    public static k_2.h_2
            descriptor;

    static {
        String[] descriptorData = {""};
        descriptor = k_2.h_2.w(descriptorData, new k_2.h_2[0]);

        requestDescriptor = (k_2.b_2) getDescriptor().r().get(0);
        requestFieldAccessorTable = new t_2.f_2(
                requestDescriptor, new String[]{"CommandID", "Content"});
        responseDescriptor = (k_2.b_2) getDescriptor().r().get(1);
        responseFieldAccessorTable = new t_2.f_2(
                responseDescriptor, new String[]{"CommandID", "ResultCode", "Content"});
    }
}
