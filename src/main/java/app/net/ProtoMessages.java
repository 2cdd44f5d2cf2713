/*
 * Defines two protocol buffer message types: a request with a command id and byte content, and a
 * response that adds a result code. Each type has a builder, a parser and a shared default
 * instance. Parsing goes from PARSER into a constructor that reads tags from a CodedInputStream.
 * Serialization goes through writeTo and getSerializedSize, which leave out zero and empty fields.
 * A builder collects values, and buildPartial copies them into a new message. Both types get their
 * descriptors and field accessor tables from static fields that the outer static block fills from
 * one file descriptor.
 */
package app.net;

import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * The class has only static members and nested static classes, so nothing here needs an instance
 * of it.
 */
public abstract class ProtoMessages {

    /**
     * Request message with field 1, commandId (int32), and field 2, content (bytes). Zero and
     * empty values count as unset when writing and when merging.
     */
    public static final class Request2 extends
            GeneratedMessageV3 implements
            MessageOrBuilder {

        /**
         * buildPartial calls this; the superclass constructor takes the builder's unknown fields.
         */
        public Request2(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        /**
         * Sets every field to its default value. DEFAULT_INSTANCE and the parsing constructor both
         * start from here.
         */
        public Request2() {
            commandId_ = 0;
            content_ = com.google.protobuf.ByteString.EMPTY;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads fields until the input ends. A repeated tag overwrites the earlier value, so the
         * last occurrence of a field wins.
         */
        public Request2(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of input or at a pushed limit, which ends the
                    // loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unrecognised tags are kept in unknownFields so that writeTo emits
                            // them again. parseUnknownField returns false on an end-group tag,
                            // which also stops the loop.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8.
                        case 8: {

                            commandId_ = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2 with wire type 2 (length-delimited): (2 << 3) | 2 =
                        // 18. readBytes reads the length prefix and then that many bytes.
                        case 18: {

                            content_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The half-filled message is attached to the exception, so
                // RequestBuilder.mergeFrom can still merge the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // This runs on success and on failure, so an unfinished message also carries the
                // unknown fields gathered so far.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Set by the outer static block as message type index 0 of the file descriptor.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ProtoMessages.getRequestDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // ensureFieldAccessorsInitialized binds the shared table to these two classes the
            // first time it is called. Request2 and RequestBuilder use the same table.
            return ProtoMessages.getRequestFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(Request2.class, RequestBuilder.class);
        }

        /**
         * hashCode uses this constant, but writeTo and getSerializedSize use the literal 1, so a
         * renumbering has to change all of them.
         */
        public static final int COMMANDID_FIELD_NUMBER = 1;
        public int commandId_;

        public int getCommandId() {
            return commandId_;
        }

        public static final int CONTENT_FIELD_NUMBER = 2;
        public com.google.protobuf.ByteString content_;

        public com.google.protobuf.ByteString getContent() {
            return content_;
        }

        /**
         * -1 means not yet checked, 1 means true and 0 means false.
         */
        public byte memoizedIsInitialized = -1;

        @Override
        public final boolean
        isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // There are no required fields, so the first check stores 1 and returns true.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {

            // Zero is not written, because a reader that finds no field 1 gets the default 0
            // anyway. Example: commandId 5 is written as the bytes 0x08 0x05.
            if (commandId_ != 0) {
                output.writeInt32(1, commandId_);
            }
            // Example: 3 bytes of content are written as tag 0x12, length 3 and then the 3 bytes,
            // 5 bytes in all.
            if (!content_.isEmpty()) {
                output.writeBytes(2, content_);
            }
            // Unknown fields kept from parsing come last, after the known fields.
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // A memoizedSize of -1 means the size is not yet computed. After the first call the
            // cached size is returned, so the fields must not change once it has been computed.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (commandId_ != 0) {
                // Example: commandId 5 takes 1 tag byte and 1 value byte, 2 in all. A negative
                // commandId is sign-extended to a 10-byte varint, 11 bytes with the tag.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(1, commandId_);
            }
            if (!content_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, content_);
            }
            size += this.unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public Request2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Compares the two fields and the unknown fields. An argument of any other type goes to
         * the superclass comparison.
         */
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
            if (!this.unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // 0 means not yet computed, so a hash that comes out as exactly 0 is computed again on
            // every call.
            if (memoizedHashCode != 0) return memoizedHashCode;
            int hash = 41;
            // Mixes in the descriptor, each field number with its value, and the unknown fields,
            // which are the same fields that equals compares.
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + COMMANDID_FIELD_NUMBER;
            hash = (53 * hash) + getCommandId();
            hash = (37 * hash) + CONTENT_FIELD_NUMBER;
            hash = (53 * hash) + getContent().hashCode();
            hash = (29 * hash) + this.unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static Parser
        parser() {
            return PARSER;
        }

        /**
         * parsePartialFrom goes through the parsing constructor. AbstractParser's parseFrom
         * methods call it and then check isInitialized.
         */
        public static final Parser PARSER =
                new com.google.protobuf.AbstractParser() {
                    @Override
                    public Request2 parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Request2(input, extensionRegistry);
                    }
                };

        /**
         * Starts from the default instance, which toBuilder turns into an empty builder.
         */
        public static RequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Request2
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * One shared empty message. toBuilder and the typed mergeFrom recognise it by identity,
         * not by equals.
         */
        public static final Request2 DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Request2();
        }

        @Override
        public RequestBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public RequestBuilder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            return new RequestBuilder(parent);
        }

        @Override
        public RequestBuilder toBuilder() {
            // The default instance has nothing to copy, so it gets a fresh builder and skips the
            // merge.
            if (this == DEFAULT_INSTANCE) {
                return new RequestBuilder();
            }
            // Copies through mergeFrom, so zero and empty fields leave the builder's defaults in
            // place.
            return new RequestBuilder().mergeFrom(this);
        }

        /**
         * Mutable holder of the same two fields. Each setter calls onChanged so the superclass can
         * notify a parent builder. buildPartial copies the current values into a new Request2.
         */
        public static final class RequestBuilder extends
                GeneratedMessageV3.Builder implements
                MessageOrBuilder {

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoMessages.getRequestFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(Request2.class, RequestBuilder.class);
            }

            public RequestBuilder() {
                content_ = com.google.protobuf.ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            public RequestBuilder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                content_ = com.google.protobuf.ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Request2
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoMessages.getRequestDescriptor();
            }

            @Override
            public Request2 getDefaultInstanceForType() {
                return Request2.getDefaultInstance();
            }

            @Override
            public Request2 build() {
                // A new Request2 has its memo at -1, so isInitialized returns true and the
                // exception branch is not reached for it.
                Request2 result = buildPartial();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(
                            result);
                }
                return result;
            }

            @Override
            public Request2 buildPartial() {
                // The message constructor takes the unknown fields from the builder; the two
                // fields are then copied, and onBuilt is reported to the superclass.
                Request2 result = new Request2(this);
                result.commandId_ = commandId_;
                result.content_ = content_;
                onBuilt();
                return result;
            }

            @Override
            public RequestBuilder clone() {
                return (RequestBuilder) super.clone();
            }

            @Override
            public RequestBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (RequestBuilder) super.setField(field, value);
            }

            @Override
            public RequestBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (RequestBuilder) super.addRepeatedField(field, value);
            }

            @Override
            public RequestBuilder mergeFrom(Message other) {
                // A Request2 goes to the typed overload. Any other message goes through the
                // superclass's descriptor-based merge.
                if (other instanceof Request2) {
                    return mergeFrom((Request2) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public RequestBuilder mergeFrom(Request2 other) {
                // Merging the default instance changes nothing, so this returns at once, before
                // onChanged.
                if (other == Request2.getDefaultInstance()) return this;
                // 0 counts as unset, so a merged 0 never replaces a value already set here.
                // Example: builder 7, other 0 gives 7.
                if (other.getCommandId() != 0) {
                    setCommandId(other.getCommandId());
                }
                // This is an identity test against ByteString.EMPTY. Only that shared instance is
                // skipped; any other value, even an empty one from elsewhere, replaces the
                // builder's content.
                if (other.getContent() != com.google.protobuf.ByteString.EMPTY) {
                    setContent(other.getContent());
                }

                // The other message's unknown fields are merged into the builder's own, so both
                // sets are kept.
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final RequestBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return (RequestBuilder) super.mergeUnknownFields(unknownFields);
            }

            @Override
            public final RequestBuilder setUnknownFields(final UnknownFieldSet s) {
                return (RequestBuilder) super.setUnknownFields(s);
            }

            @Override
            public RequestBuilder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Request2 parsedMessage = null;
                try {
                    // parsePartialFrom skips the isInitialized check that parseFrom would make.
                    parsedMessage = (Request2) Request2
                            .parser().parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The partly read message is taken from the exception so that the finally
                    // block still merges the fields read before the error. unwrapIOException then
                    // rethrows the underlying IOException when there is one.
                    parsedMessage = (Request2) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public int commandId_;

            /**
             * Any int is accepted, including 0, which writeTo then leaves out.
             */
            public RequestBuilder setCommandId(int value) {

                commandId_ = value;
                onChanged();
                return this;
            }

            public com.google.protobuf.ByteString content_ = com.google.protobuf.ByteString.EMPTY;

            public RequestBuilder setContent(com.google.protobuf.ByteString value) {
                // A null value is rejected; ByteString.EMPTY stands for no content.
                if (value == null) {
                    throw new NullPointerException();
                }
                content_ = value;
                onChanged();
                return this;
            }
        }

    }

    /**
     * Filled by the static block at the end of the class with message type index 0.
     */
    public static final Descriptors.Descriptor
            requestDescriptor;
    public static final
    GeneratedMessageV3.FieldAccessorTable
            requestFieldAccessorTable;

    /**
     * Response message with field 1, commandId, and field 2, resultCode (both int32), plus field
     * 3, content (bytes). Parsing, writing, merging and hashing follow the same rules as Request2,
     * with one more int field.
     */
    public static final class Response extends
            GeneratedMessageV3 implements
            MessageOrBuilder {

        public Response(GeneratedMessageV3.Builder builder) {
            super(builder);
        }

        public Response() {
            commandId_ = 0;
            resultCode_ = 0;
            content_ = com.google.protobuf.ByteString.EMPTY;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        public Response(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            commandId_ = input.readInt32();
                            break;
                        }
                        // Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16.
                        case 16: {

                            resultCode_ = input.readInt32();
                            break;
                        }
                        // Tag 26 is field 3, length-delimited: (3 << 3) | 2 = 26. Content is field
                        // 3 here, but field 2 in Request2.
                        case 26: {

                            content_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ProtoMessages.getResponseDescriptor();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Shares one accessor table with ResponseBuilder, bound on first use.
            return ProtoMessages.getResponseFieldAccessorTable()
                    .ensureFieldAccessorsInitialized(Response.class, ResponseBuilder.class);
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
        public com.google.protobuf.ByteString content_;

        public com.google.protobuf.ByteString getContent() {
            return content_;
        }

        public byte memoizedIsInitialized = -1;

        @Override
        public final boolean
        isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {

            if (commandId_ != 0) {
                output.writeInt32(1, commandId_);
            }
            // Each int field is written only when it is non-zero. Example: commandId 1, resultCode
            // 0 and empty content serialize to the two bytes 0x08 0x01.
            if (resultCode_ != 0) {
                output.writeInt32(2, resultCode_);
            }
            if (!content_.isEmpty()) {
                // Field 3 uses tag byte 0x1A, so 3 bytes of content take 5 bytes in all.
                output.writeBytes(3, content_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (commandId_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(1, commandId_);
            }
            // Example: resultCode 200 needs a 2-byte varint plus 1 tag byte, so it adds 3.
            if (resultCode_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(2, resultCode_);
            }
            if (!content_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(3, content_);
            }
            size += this.unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public Response getDefaultInstanceForType() {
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
            // Two responses with equal fields but different unknown fields compare unequal.
            if (!this.unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) return memoizedHashCode;
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + COMMANDID_FIELD_NUMBER;
            hash = (53 * hash) + getCommandId();
            hash = (37 * hash) + RESULTCODE_FIELD_NUMBER;
            hash = (53 * hash) + getResultCode();
            hash = (37 * hash) + CONTENT_FIELD_NUMBER;
            hash = (53 * hash) + getContent().hashCode();
            hash = (29 * hash) + this.unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Reads the whole stream as a single Response. parseWithIOException turns parse failures
         * that came from I/O back into IOException.
         */
        public static Response parseFrom(InputStream input)
                throws IOException {
            return (Response) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Parser
        parser() {
            return PARSER;
        }

        /**
         * Builds each parsed message through the parsing constructor above.
         */
        public static final Parser PARSER =
                new com.google.protobuf.AbstractParser() {
                    @Override
                    public Response parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Response(input, extensionRegistry);
                    }
                };

        public static ResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Response
        getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Shared all-default response, made once in the static block below.
         */
        public static final Response DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Response();
        }

        @Override
        public ResponseBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public ResponseBuilder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            return new ResponseBuilder(parent);
        }

        @Override
        public ResponseBuilder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new ResponseBuilder();
            }
            // Copies through the typed mergeFrom, so zero and empty fields are skipped.
            return new ResponseBuilder().mergeFrom(this);
        }

        public static final class ResponseBuilder extends
                GeneratedMessageV3.Builder implements MessageOrBuilder {

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoMessages.getResponseFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(Response.class, ResponseBuilder.class);
            }

            public ResponseBuilder() {
                content_ = com.google.protobuf.ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            public ResponseBuilder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                content_ = com.google.protobuf.ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Response
                        .alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtoMessages.getResponseDescriptor();
            }

            @Override
            public Response getDefaultInstanceForType() {
                return Response.getDefaultInstance();
            }

            @Override
            public Response build() {
                // A fresh Response has no required fields to check, so build returns it.
                Response result = buildPartial();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(
                            result);
                }
                return result;
            }

            @Override
            public Response buildPartial() {
                // The message constructor takes the builder's unknown fields; the three fields are
                // copied after it.
                Response result = new Response(this);
                result.commandId_ = commandId_;
                result.resultCode_ = resultCode_;
                result.content_ = content_;
                onBuilt();
                return result;
            }

            @Override
            public ResponseBuilder clone() {
                return (ResponseBuilder) super.clone();
            }

            @Override
            public ResponseBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ResponseBuilder) super.setField(field, value);
            }

            @Override
            public ResponseBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ResponseBuilder) super.addRepeatedField(field, value);
            }

            @Override
            public ResponseBuilder mergeFrom(Message other) {
                if (other instanceof Response) {
                    return mergeFrom((Response) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ResponseBuilder mergeFrom(Response other) {
                // Merging the default instance returns at once without calling onChanged.
                if (other == Response.getDefaultInstance()) return this;
                if (other.getCommandId() != 0) {
                    setCommandId(other.getCommandId());
                }
                // A merged resultCode of 0 never clears a non-zero resultCode already held in the
                // builder.
                if (other.getResultCode() != 0) {
                    setResultCode(other.getResultCode());
                }
                // Only the shared ByteString.EMPTY instance is skipped; any other value replaces
                // the content.
                if (other.getContent() != com.google.protobuf.ByteString.EMPTY) {
                    setContent(other.getContent());
                }

                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final ResponseBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return (ResponseBuilder) super.mergeUnknownFields(unknownFields);
            }

            @Override
            public final ResponseBuilder setUnknownFields(final UnknownFieldSet s) {
                return (ResponseBuilder) super.setUnknownFields(s);
            }

            @Override
            public ResponseBuilder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Response parsedMessage = null;
                try {
                    parsedMessage = (Response) Response
                            .parser().parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The fields read before the error are merged in finally, and then the
                    // IOException cause is rethrown.
                    parsedMessage = (Response) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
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
                onChanged();
                return this;
            }

            public int resultCode_;

            /**
             * Any int is accepted; 0 is left out when the message is written.
             */
            public ResponseBuilder setResultCode(int value) {

                resultCode_ = value;
                onChanged();
                return this;
            }

            public com.google.protobuf.ByteString content_ = com.google.protobuf.ByteString.EMPTY;

            public ResponseBuilder setContent(com.google.protobuf.ByteString value) {
                // Null is rejected; pass ByteString.EMPTY for no content.
                if (value == null) {
                    throw new NullPointerException();
                }
                content_ = value;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Filled by the static block with message type index 1.
     */
    public static final Descriptors.Descriptor
            responseDescriptor;
    public static final
    GeneratedMessageV3.FieldAccessorTable
            responseFieldAccessorTable;

    public static Descriptors.Descriptor
    getRequestDescriptor() {
        return requestDescriptor;
    }

    public static
    GeneratedMessageV3.FieldAccessorTable
    getRequestFieldAccessorTable() {
        return requestFieldAccessorTable;
    }

    public static Descriptors.Descriptor
    getResponseDescriptor() {
        return responseDescriptor;
    }

    public static
    GeneratedMessageV3.FieldAccessorTable
    getResponseFieldAccessorTable() {
        return responseFieldAccessorTable;
    }

    /**
     * The file descriptor is built once in the static block, and both message descriptors are
     * taken from it.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Unlike the per-message descriptors this field is not final; the static block sets it once.
     */
    public static Descriptors.FileDescriptor
            descriptor;

    static {
        // Builds the file descriptor from descriptorData with no dependencies. The lookups below
        // need it to hold at least two message types.
        String[] descriptorData = {""};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);

        // Index 0 is paired with Request2 and index 1 with Response; swapping them would give each
        // class the other's fields.
        requestDescriptor = getDescriptor().getMessageTypes().get(0);
        // The names follow the descriptor's field order. The table uses them to find accessors
        // when ensureFieldAccessorsInitialized first runs.
        requestFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                requestDescriptor, new String[]{"CommandID", "Content"});
        responseDescriptor = getDescriptor().getMessageTypes().get(1);
        // Three names for the response's three fields, again in descriptor order.
        responseFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                responseDescriptor, new String[]{"CommandID", "ResultCode", "Content"});
    }
}
