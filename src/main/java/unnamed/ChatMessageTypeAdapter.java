/*
 * Converts ChatMessage objects to and from JSON objects. read parses the whole object into a
 * generic Map with the shared JsonSupport.gson and moves each known key into a ChatMessage field.
 * Along the way it turns plain string content into a one-part list and rebuilds "function" tool
 * calls as IndexedToolCall objects. write always emits role and content and emits the other fields
 * only when they are non-null. To write tool calls, it first round-trips the list through Gson
 * into ToolCall[]. writeMap and writeValue serialize nested maps, lists and scalars recursively
 * for content and annotations.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatMessageTypeAdapter extends TypeAdapterBase {
    /**
     * A null map writes nothing at all rather than a JSON null. Keys are cast to String, so a map
     * with keys of another type throws ClassCastException.
     */
    public static void writeMap(JsonWriter jsonWriter, Map map) {
        if (map != null) {
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                jsonWriter.name((String) entry.getKey());
                writeValue(jsonWriter, entry.getValue());
            }
            jsonWriter.endObject();
        }
    }

    /**
     * Checks run in a fixed order, and anything that is not a known scalar, List or Map is written
     * as its toString() text. For example, a BigDecimal comes out as a quoted string.
     */
    public static void writeValue(JsonWriter jsonWriter, Object obj) {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        if (obj instanceof String) {
            jsonWriter.value((String) obj);
            return;
        }
        if (obj instanceof Integer) {
            jsonWriter.numberValue((Integer) obj);
            return;
        }
        if (obj instanceof Long) {
            jsonWriter.numberValue((Long) obj);
            return;
        }
        if (obj instanceof Double) {
            jsonWriter.numberValue((Double) obj);
            return;
        }
        if (obj instanceof Float) {
            jsonWriter.numberValue((Float) obj);
            return;
        }
        if (obj instanceof Boolean) {
            jsonWriter.booleanValue((Boolean) obj);
            return;
        }
        if (obj instanceof Character) {
            jsonWriter.primitiveValue(((Character) obj).charValue());
            return;
        }
        // Lists recurse element by element, so nested lists and maps of any depth are written in
        // full.
        if (obj instanceof List) {
            jsonWriter.beginArray();
            for (Object obj2 : (List) obj) {
                writeValue(jsonWriter, obj2);
            }
            jsonWriter.endArray();
            return;
        }
        if (obj instanceof Map) {
            writeMap(jsonWriter, (Map) obj);
        } else {
            jsonWriter.value(obj.toString());
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        Gson gson = JsonSupport.gson;
        gson.getClass();
        // Nested JSON objects inside the parsed map are expected to be StringMap instances, which
        // the tool-call branch below tests for.
        Map map = (Map) gson.fromJson(jsonReader, TypeToken.get((Type) Map.class));
        ChatMessage chatMessage = new ChatMessage(0);
        // Each recognised key is copied into the message and then removed from the map. Keys that
        // are not recognised stay in the map and are dropped along with it.
        if (map.containsKey("role")) {
            chatMessage.role = (String) map.get("role");
            map.remove("role");
        }
        if (map.containsKey("content")) {
            Object obj = map.get("content");
            // A bare string is wrapped into one text part; for example, "hi" becomes [{"text":
            // "hi"}], so content is always a list of maps. Any other value is cast to List.
            if (obj instanceof String) {
                chatMessage.content = Arrays.asList(Collections.singletonMap("text", (String) obj));
            } else {
                chatMessage.content = (List) obj;
            }
            map.remove("content");
        }
        if (map.containsKey("annotations")) {
            chatMessage.annotations = (List) map.get("annotations");
            map.remove("annotations");
        }
        if (map.containsKey("reasoning_content")) {
            chatMessage.reasoningContent = (String) map.get("reasoning_content");
            map.remove("reasoning_content");
        }
        if (map.containsKey("tool_calls")) {
            // A tool_calls value that is not a list sets nothing, but the key is still removed
            // below.
            Object obj2 = map.get("tool_calls");
            if (obj2 instanceof List) {
                List list = (List) obj2;
                // Only the first element decides the path. If that element is a StringMap whose
                // type is "function", every element is rebuilt, so each one must be a StringMap
                // with a "type" key or the loop throws.
                if (!list.isEmpty() && (list.get(0) instanceof StringMap)) {
                    StringMap stringMap = (StringMap) list.get(0);
                    if (stringMap.containsKey("type") && stringMap.get("type").toString().equals("function")) {
                        chatMessage.toolCalls = new ArrayList();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            StringMap stringMap2 = (StringMap) it.next();
                            List<ToolCall> list2 = chatMessage.toolCalls;
                            IndexedToolCall indexedToolCall = new IndexedToolCall();
                            if (stringMap2.containsKey("function")) {
                                FunctionCall functionCall = new FunctionCall();
                                // The "function" value must itself be a StringMap. Name, arguments
                                // and output are each taken as toString() of whatever value is
                                // present.
                                StringMap stringMap3 = (StringMap) stringMap2.get("function");
                                if (stringMap3.containsKey("name")) {
                                    functionCall.name = stringMap3.get("name").toString();
                                }
                                if (stringMap3.containsKey("arguments")) {
                                    functionCall.arguments = stringMap3.get("arguments").toString();
                                }
                                if (stringMap3.containsKey("output")) {
                                    functionCall.output = stringMap3.get("output").toString();
                                }
                                indexedToolCall.function = functionCall;
                            }
                            // The "type" key is read without a presence check, so an element
                            // without one throws NullPointerException here.
                            indexedToolCall.type = stringMap2.get("type").toString();
                            if (stringMap2.containsKey("id")) {
                                indexedToolCall.id = stringMap2.get("id").toString();
                            }
                            if (stringMap2.containsKey("index")) {
                                Object obj3 = stringMap2.get("index");
                                // Any numeric index is narrowed to an int; for example, a parsed
                                // 2.0 becomes 2. Index values that are not numbers are ignored.
                                if (obj3 instanceof Number) {
                                    indexedToolCall.index = Integer.valueOf(((Number) obj3).intValue());
                                }
                            }
                            list2.add(indexedToolCall);
                        }
                    } else {
                        // Lists whose first element is not a function call are kept unchanged,
                        // with raw map elements stored in toolCalls.
                        chatMessage.toolCalls = list;
                    }
                } else {
                    chatMessage.toolCalls = list;
                }
            }
            map.remove("tool_calls");
        }
        if (map.containsKey("tool_call_id")) {
            chatMessage.toolCallId = (String) map.get("tool_call_id");
            map.remove("tool_call_id");
        }
        if (map.containsKey("name")) {
            chatMessage.name = (String) map.get("name");
            map.remove("name");
        }
        return chatMessage;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        ChatMessage chatMessage = (ChatMessage) obj;
        jsonWriter.beginObject();
        jsonWriter.name("role");
        jsonWriter.value(chatMessage.role);
        // The content array is always written and becomes [] when content is null, so the key is
        // never left out.
        jsonWriter.name("content");
        jsonWriter.beginArray();
        if (chatMessage.content != null) {
            for (Map map : (List<Map>) chatMessage.content) {
                writeMap(jsonWriter, map);
            }
        }
        jsonWriter.endArray();
        // Annotations must be a list of maps, each written through writeMap; the key is left out
        // entirely when null.
        if (chatMessage.annotations != null) {
            jsonWriter.name("annotations");
            jsonWriter.beginArray();
            for (Map map2 : (List<Map>) chatMessage.annotations) {
                writeMap(jsonWriter, map2);
            }
            jsonWriter.endArray();
        }
        if (chatMessage.reasoningContent != null) {
            jsonWriter.name("reasoning_content");
            jsonWriter.value(chatMessage.reasoningContent);
        }
        if (chatMessage.toolCalls != null) {
            jsonWriter.name("tool_calls");
            jsonWriter.beginArray();
            Class type = ToolCall[].class;
            List list = chatMessage.toolCalls;
            Gson gson = JsonSupport.gson;
            // Serializing the list and parsing it back as ToolCall[] gives typed objects, whether
            // the list holds raw maps from read or ToolCall instances.
            for (ToolCall toolCall : (ToolCall[]) gson.fromJsonString(type, gson.toJson(list))) {
                jsonWriter.beginObject();
                jsonWriter.name("id").value(toolCall.getId());
                jsonWriter.name("type").value(toolCall.getType());
                // The index key is written only when present, while id and type are always
                // written.
                if (toolCall.getIndex() != null) {
                    jsonWriter.name("index").numberValue(toolCall.getIndex());
                }
                // An IndexedToolCall always gets a function object, which is empty {} when its
                // function is null.
                if (toolCall instanceof IndexedToolCall) {
                    FunctionCall functionCall = ((IndexedToolCall) toolCall).function;
                    jsonWriter.name("function").beginObject();
                    if (functionCall != null) {
                        jsonWriter.name("name").value(functionCall.name);
                        jsonWriter.name("arguments").value(functionCall.arguments);
                        jsonWriter.name("output").value(functionCall.output);
                    }
                    jsonWriter.endObject();
                } else if (toolCall instanceof SearchToolCall) {
                    SearchToolCall searchToolCall = (SearchToolCall) toolCall;
                    jsonWriter.name("quark_search").beginObject();
                    if (searchToolCall.getSearchFields() != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) searchToolCall.getSearchFields().entrySet()) {
                            jsonWriter.name((String) entry.getKey()).value((String) entry.getValue());
                        }
                    }
                    jsonWriter.endObject();
                }
                jsonWriter.endObject();
            }
            jsonWriter.endArray();
        }
        if (chatMessage.toolCallId != null) {
            jsonWriter.name("tool_call_id");
            jsonWriter.value(chatMessage.toolCallId);
        }
        if (chatMessage.name != null) {
            jsonWriter.name("name");
            jsonWriter.value(chatMessage.name);
        }
        jsonWriter.endObject();
    }
}
