/*
 * Acts as one adapter object for many unrelated callback interfaces, each backed by a single
 * collaborator stored in delegate. Every callback casts delegate to the type it needs and forwards
 * to it. The groups are audio-renderer sink events posted to the renderer's event handler, JSON
 * reader metadata collected from annotations on classes, mixins, superclasses, fields and methods,
 * a mime-types file parser, a connection-finding loop, a calendar month-label formatter, reactive
 * observer forwarding and profile-installer result logging. The segment-index methods describe one
 * fixed segment. Which constructor built the instance decides which of these callbacks can be
 * used.
 */
package unnamed

import android.app.Notification
import android.os.Build
import android.os.Handler
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Collections
import java.util.Hashtable
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Optional
import java.util.StringTokenizer
import java.util.Vector
import tech.zallavex.studyplayer.presentation.ui.activity.MenuItemActionHandler

class DelegatingCallbacks :
    AudioSinkEvents, ResponseMapper, MenuCallback, ChildBoundsCallback, BodyConverter, CompletionAction,
    LabelFormatter, InstallDiagnostics, ResultObserver, SegmentIndex, ConnectionFinder {

    /**
     * The only state, set once by the chosen constructor and cast by each callback to its expected
     * type. Calling a callback built for another role throws ClassCastException, and on the
     * no-argument instance, where this stays null, any method that casts it to a non-null type
     * fails.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Kind 25 stores an empty LinkedHashSet, and every other kind stores a Throttle built with
     * 500L. The flag argument does not affect the result.
     */
    constructor(kind: Int, flag: Boolean) {
        delegate = when (kind) {
            25 -> LinkedHashSet<Any?>()
            else -> Throttle(500L)
        }
    }

    /**
     * The null check runs first and the length check second. format later reads labels[month - 1],
     * so at least twelve entries keep months 1 to 12 in range.
     */
    constructor(labels: Array<CharSequence>?) {
        if (labels == null) {
            Failures.illegalArgument("Label array cannot be null")
            throw NullPointerException()
        }
        // one label per month
        if (labels.size < 12) {
            Failures.illegalArgument("Label array is too short")
            throw NullPointerException()
        }
        delegate = labels
    }

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(workDatabase: WorkDatabase) {
        delegate = workDatabase
    }

    @Throws(IOException::class)
    constructor(stream: InputStream) {
        // The table must be in delegate before parseLines runs, because parseEntry reads it back
        // by casting delegate to a Hashtable.
        delegate = Hashtable<String, MimeEntry>()
        // The stream is decoded as ISO-8859-1, which maps every byte to one char, so no byte
        // sequence causes a decoding error.
        parseLines(BufferedReader(InputStreamReader(stream, "iso-8859-1")))
    }

    constructor(notification: Notification) {
        delegate = notification
    }

    constructor()

    override fun isExplicit(): Boolean = true

    override fun getChildAt(index: Int): View? = (delegate as androidx.recyclerview.widget.e).u(index)

    /**
     * The segment-index methods describe one segment, numbered 0, that starts at time 0 and lasts
     * the whole period. Of these, only getSegmentUrl reads delegate.
     */
    override fun getFirstSegmentNum(): Long = 0L

    /**
     * Each sink event is posted to the dispatcher's handler rather than run inline. When the
     * handler is null, the event is dropped.
     */
    override fun onUnderrun(sizeMs: Long, elapsedMs: Long, size: Int) {
        val eventDispatcher = (delegate as CodecAudioRenderer).eventDispatcher
        eventDispatcher.handler.let { obj -> obj as Handler? }
            ?.post(DispatchTask(eventDispatcher, size, sizeMs, elapsedMs))
    }

    override fun onMenuModeChange(menu: MenuModel) {
    }

    /**
     * The result includes the decoration inset and the margin. Example: right 100, inset 4 and
     * margin 8 give 112.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.right + (view.layoutParams as ItemLayoutParams).decorInsets.right + layoutParams.rightMargin
    }

    override fun onOffloadBufferEmptying() {
        (delegate as CodecAudioRenderer).wakeupListener?.wakeUp()
    }

    override fun getSegmentCount(periodDurationUs: Long): Long = 1L

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long = 1L

    /**
     * If collect on the delegate ever returns normally, the next line turns that return into an
     * UnexpectedReturnError.
     */
    suspend fun collect(collector: ValueCollector) {
        (delegate as VersionStateFlow).collect(collector)
        throw UnexpectedReturnError(11)
    }

    /**
     * Fills beanMeta in a fixed order: mixin annotations and members, then one chosen superclass's
     * full metadata, then the type's own annotations, the sealed-type subtypes, and the static
     * methods and constructors. Because the type's own data is applied later, it is written over
     * values copied from the mixin or the superclass.
     */
    fun collectBeanMeta(beanMeta: BeanMeta, type: Class<*>) {
        val provider = (delegate as ReaderAnnotationModule).provider
        val mixin = provider.mixInCache.get(type) as Class<*>?
        if (mixin != null && mixin != type) {
            // A mixin registered for the type contributes annotations, static methods and
            // constructors before anything else. A mixin mapped to the type itself is ignored.
            applyBeanAnnotations(beanMeta, BeanUtil.getAnnotations(mixin))
            BeanUtil.staticMethods(mixin, BeanMemberAction(this, beanMeta, type, 0))
            BeanUtil.constructors(mixin, BeanMemberAction(this, beanMeta, type, 1))
        }
        var superClass: Class<*>? = type.superclass
        var superType: Class<*>? = null
        // the highest superclass whose seeAlso does not list this type
        while (superClass != null && superClass != Any::class.java && superClass != Enum::class.java) {
            // Each superclass gets a throwaway BeanMeta, used only to read its seeAlso after a
            // full recursive collection. Example: with C extends B extends A, where B's seeAlso
            // lists C and A's seeAlso does not, superType ends as A.
            val superMeta = BeanMeta(JsonDefaults.defaultReaderProvider())
            collectBeanMeta(superMeta, superClass)
            val seeAlso: Array<Class<*>>? = superMeta.seeAlso
            if (seeAlso != null) {
                var inSeeAlso = false
                for (item in seeAlso) {
                    if (item == type) {
                        inSeeAlso = true
                        break
                    }
                }
                if (!inSeeAlso) {
                    superType = superClass
                }
            }
            superClass = superClass.superclass
        }
        if (superType != null) {
            // The superclass metadata goes into the same beanMeta, before this type's annotations
            // are read, so inherited settings act as defaults.
            collectBeanMeta(beanMeta, superType)
        }
        val annotations: Array<Annotation> = BeanUtil.getAnnotations(type)
        applyBeanAnnotations(beanMeta, annotations)
        for (annotation in annotations) {
            val useJackson = JsonDefaults.useJacksonAnnotation
            // The Jackson annotations are matched by class name, so Jackson need not be on the
            // classpath. They are honoured only while useJacksonAnnotation is set, while the "ji2"
            // case marks the bean as Kotlin without any switch.
            when (annotation.annotationClass.java.name) {
                "com.fasterxml.jackson.databind.annotation.JsonDeserialize" -> if (useJackson) {
                    BeanUtil.annotationMethods(annotation.javaClass, BeanAnnotationAction(this, annotation, beanMeta, 4))
                }
                "com.fasterxml.jackson.annotation.JsonFormat" -> if (useJackson) {
                    BeanUtil.annotationMethods(annotation.javaClass, BeanAnnotationAction(annotation, beanMeta, 0))
                }
                "com.fasterxml.jackson.annotation.JsonTypeInfo" -> if (useJackson) {
                    BeanUtil.annotationMethods(annotation.javaClass, BeanAnnotationAction(annotation, beanMeta, 3))
                }
                "ji2" -> beanMeta.kotlin = true
            }
        }
        // sealed types: register the permitted subclasses under their type names
        if (Runtimes.jvmVersion >= 17 && beanMeta.seeAlso == null && type.isAnnotationPresent(JsonTypeSpec::class.java)) {
            try {
                // The getPermittedSubclasses method is looked up once and cached in a static
                // field. Any failure in this block, including on runtimes without that method, is
                // swallowed.
                var permittedSubclasses: Method? = ReaderAnnotationModule.permittedSubclassesMethod
                if (permittedSubclasses == null) {
                    permittedSubclasses = Class::class.java.getMethod("getPermittedSubclasses")
                    ReaderAnnotationModule.permittedSubclassesMethod = permittedSubclasses
                }
                val subtypes = permittedSubclasses!!.invoke(type) as Array<Class<*>>
                // seeAlso is assigned before the names are filled. If an exception stops the loop
                // part-way, seeAlsoNames keeps null entries for the remaining subtypes.
                beanMeta.seeAlso = subtypes
                val names = arrayOfNulls<String>(subtypes.size)
                beanMeta.seeAlsoNames = names
                var i = 0
                while (i < subtypes.size) {
                    val subtype = subtypes[i]
                    val subtypeMeta = BeanMeta(provider)
                    applySubtypeAnnotations(subtypeMeta, subtype)
                    var typeName: String? = subtypeMeta.typeName
                    // An empty or missing type name falls back to the simple class name. Example:
                    // subtype Circle with no name annotation is registered as "Circle".
                    if (typeName == null || typeName.isEmpty()) {
                        typeName = subtype.simpleName
                    }
                    names[i] = typeName
                    i++
                }
                // This feature bit is set only when every subtype name was computed without an
                // exception.
                beanMeta.readerFeatures = beanMeta.readerFeatures or 0x20L
            } catch (ignored: Throwable) {
            }
        }
        BeanUtil.staticMethods(type, BeanMemberAction(this, beanMeta, type, 2))
        BeanUtil.constructors(type, BeanMemberAction(this, beanMeta, type, 3))
        // The Kotlin constructor fallback runs only when no creator constructor was found, feature
        // bit 1 is clear and some annotation marked the type as Kotlin.
        if (beanMeta.creatorConstructor == null && (beanMeta.readerFeatures and 1L) == 0L && beanMeta.kotlin) {
            KotlinSupport.applyConstructor(beanMeta, type)
        }
    }

    /**
     * Handles annotations that are JsonTypeSpec or carry it as a meta-annotation, plus the lambda
     * compiler hint, which sets a reader-feature bit.
     */
    fun applyBeanAnnotations(beanMeta: BeanMeta, annotations: Array<Annotation>) {
        for (annotation in annotations) {
            val annotationType: Class<*> = annotation.annotationClass.java
            val typeSpec = BeanUtil.findMetaAnnotation(annotation, JsonTypeSpec::class.java) as JsonTypeSpec?
            if (typeSpec != null) {
                BeanUtil.annotationMethods(annotation.javaClass, TypeAnnotationAction(this, annotation, beanMeta, 2))
                // A JsonTypeSpec annotation itself needs no further checks. An annotation that
                // only carries it as a meta-annotation still goes on to the compiler-hint test.
                if (typeSpec === annotation) {
                    continue
                }
            }
            if (annotationType == CompilerHint::class.java && (annotation as CompilerHint).value == CompilerOption.LAMBDA) {
                beanMeta.readerFeatures = beanMeta.readerFeatures or 0x40000000000000L
            }
        }
    }

    /**
     * A mixin field with the same name is handled first, recursively, so the real field's own
     * annotations are applied last and win. Passing a null type skips the mixin lookup.
     */
    fun collectFieldMeta(fieldMeta: FieldMeta, type: Class<*>?, field: Field) {
        if (type != null) {
            val mixin = (delegate as ReaderAnnotationModule).provider.mixInCache.get(type) as Class<*>?
            if (mixin != null && mixin != type) {
                var mixinField: Field? = null
                try {
                    // getDeclaredField throws when the mixin lacks the field, and that case leaves
                    // mixinField null, so the mixin is skipped.
                    mixinField = mixin.getDeclaredField(field.name)
                } catch (ignored: Exception) {
                }
                if (mixinField != null) {
                    collectFieldMeta(fieldMeta, mixin, mixinField)
                }
            }
        }
        applyFieldAnnotations(fieldMeta, BeanUtil.getAnnotations(field))
    }

    /**
     * Collects annotations from a setter or getter, recursing first into the matching superclass
     * method, then into interface methods and then the mixin method, before the method's own
     * annotations. This lets overriding declarations write last. It then links the property to its
     * backing field.
     */
    fun collectMethodMeta(fieldMeta: FieldMeta, type: Class<*>?, method: Method) {
        val name: String = method.name
        var lowerBoth: String? = null
        if (type != null) {
            val superClass: Class<*>? = type.superclass
            val superMethod: Method? = BeanUtil.findMatchingMethod(superClass, method)
            if (superMethod != null) {
                collectMethodMeta(fieldMeta, superClass, superMethod)
            }
            for (iface in type.interfaces) {
                // Serializable is skipped because it declares no property accessors.
                if (iface != Serializable::class.java) {
                    val interfaceMethod: Method? = BeanUtil.findMatchingMethod(iface, method)
                    if (interfaceMethod != null) {
                        collectMethodMeta(fieldMeta, superClass, interfaceMethod)
                    }
                }
            }
            val mixin = (delegate as ReaderAnnotationModule).provider.mixInCache.get(type) as Class<*>?
            if (mixin != null && mixin != type) {
                var mixinMethod: Method? = null
                try {
                    mixinMethod = mixin.getDeclaredMethod(name, *method.parameterTypes)
                } catch (ignored: Exception) {
                }
                if (mixinMethod != null) {
                    collectMethodMeta(fieldMeta, mixin, mixinMethod)
                }
            }
        }
        val annotations: Array<Annotation> = BeanUtil.getAnnotations(method)
        // Holds the name from the last JsonFieldSpec seen. An explicit name turns off the
        // lower-cased alternates below.
        var annotatedName: String? = null
        for (annotation in annotations) {
            val annotationType: Class<*> = annotation.annotationClass.java
            val fieldSpec = BeanUtil.findMetaAnnotation(annotation, JsonFieldSpec::class.java) as JsonFieldSpec?
            if (fieldSpec != null) {
                applyFieldSpec(fieldMeta, fieldSpec)
                annotatedName = fieldSpec.name
                if (fieldSpec === annotation) {
                    continue
                }
            }
            if (annotationType == CompilerHint::class.java && (annotation as CompilerHint).value == CompilerOption.LAMBDA) {
                fieldMeta.features = fieldMeta.features or 0x40000000000000L
            }
            val useJackson = JsonDefaults.useJacksonAnnotation
            when (annotationType.name) {
                "yt3" -> if (JsonDefaults.useGsonAnnotation) {
                    BeanUtil.annotationMethods(annotation.javaClass, FieldAnnotationAction(annotation, fieldMeta, 1))
                }
                "com.fasterxml.jackson.databind.annotation.JsonDeserialize" -> if (useJackson) {
                    BeanUtil.annotationMethods(annotation.javaClass, FieldAnnotationAction(this, annotation, fieldMeta, 4))
                }
                "com.fasterxml.jackson.annotation.JsonFormat" -> if (useJackson) {
                    BeanUtil.annotationMethods(annotation.javaClass, FieldAnnotationAction(annotation, fieldMeta, 0))
                }
                "vp1" -> BeanUtil.annotationMethods(annotation.javaClass, FieldAnnotationAction(annotation, fieldMeta, 3))
            }
        }
        // Names starting with "set" are treated as setters, and all others, including "is" and
        // "get" forms, go through the getter rule.
        val fieldName: String = if (name.startsWith("set")) {
            BeanUtil.setterPropertyName(name, null)
        } else {
            BeanUtil.getterPropertyName(name, null)
        }
        // a name starting with two capitals is also matched in lower-cased forms
        val lowerFirst: String?
        if (fieldName.length > 1 && fieldName[0] in 'A'..'Z' && fieldName[1] in 'A'..'Z' &&
            (annotatedName == null || annotatedName.isEmpty())
        ) {
            // Adding 32 lowers an ASCII capital. Example: property "URL" gives lowerFirst "uRL"
            // and lowerBoth "url".
            val chars: CharArray = fieldName.toCharArray()
            chars[0] = chars[0] + 32
            lowerFirst = String(chars)
            chars[1] = chars[1] + 32
            lowerBoth = String(chars)
        } else {
            lowerFirst = null
        }
        // The type's declared fields are scanned for one matching the property name or either
        // lower-cased form.
        BeanUtil.declaredFields(type, PropertyFieldAction(this, fieldName, fieldMeta, type, lowerFirst, lowerBoth))
        // The alternates are recorded only when no field matched and no spec already supplied
        // names, so JSON keys in those forms still bind.
        if (lowerFirst != null && fieldMeta.fieldName == null && fieldMeta.alternateNames == null) {
            fieldMeta.alternateNames = arrayOf<String?>(lowerFirst, lowerBoth)
        }
    }

    /**
     * Lock-free update. A new array is built from the current one and published with
     * compareAndSet, retrying if another writer changed it first. An empty set returns without
     * touching the flow.
     */
    fun incrementVersions(changedVersions: Set<Int>) {
        if (!changedVersions.isEmpty()) {
            val versions = delegate as VersionStateFlow
            var value: Any?
            var newVersions: IntArray
            do {
                value = versions.value
                val current = value as IntArray
                val size = current.size
                newVersions = IntArray(size)
                for (i in 0 until size) {
                    // Example: current [3, 5, 7] with changed {1, 9} gives [3, 6, 7]. Indices
                    // outside the array are ignored.
                    newVersions[i] = if (changedVersions.contains(i)) current[i] + 1 else current[i]
                }
            } while (!versions.compareAndSet(value, newVersions))
        }
    }

    @Throws(IOException::class)
    fun parseLines(reader: BufferedReader) {
        var continuation: String? = null
        while (true) {
            // A null line means end of stream and ends the loop.
            var line: String = reader.readLine() ?: break
            if (continuation != null) {
                line = continuation + line
            }
            val length = line.length
            // a trailing backslash continues the entry on the next line
            if (length > 0 && line[length - 1] == '\\') {
                // Example: the lines "text/plain txt \" and "text" are joined into "text/plain txt
                // text" before parsing.
                continuation = line.substring(0, length - 1)
            } else {
                continuation = null
                parseEntry(line)
            }
        }
        if (continuation != null) {
            // A backslash on the last line leaves a pending entry that would otherwise be lost, so
            // it is parsed here.
            parseEntry(continuation)
        }
    }

    /**
     * Accepts either "key=value" entries or whitespace-separated "mimetype ext1 ext2" entries.
     * Blank lines and lines starting with '#' after trimming are skipped. Each extension is stored
     * as a key in the shared table, so a later entry for the same extension replaces the earlier
     * one.
     */
    fun parseEntry(entry: String) {
        val types = delegate as Hashtable<String, MimeEntry>
        val line: String = entry.trim { it <= ' ' }
        if (line.length != 0 && line[0] != '#') {
            // The '=' must sit after the first character. A line starting with '=' is parsed in
            // the plain whitespace form.
            if (line.indexOf('=') > 0) {
                val tokenizer = EntryTokenizer(0)
                tokenizer.pushedBack = Vector<String>()
                tokenizer.position = 0
                tokenizer.text = line
                tokenizer.maxPosition = line.length
                var mimetype: String? = null
                while (tokenizer.hasMoreTokens()) {
                    val key: String = tokenizer.nextToken()
                    // A key counts only when it is followed by a separate "=" token and then a
                    // value. Anything else makes the entry bad.
                    val nextToken: String? = if (tokenizer.hasMoreTokens() && tokenizer.nextToken() == "=" && tokenizer.hasMoreTokens()) {
                        tokenizer.nextToken()
                    } else {
                        null
                    }
                    if (nextToken == null) {
                        if (MimeLog.isLoggable()) {
                            MimeLog.log("Bad .mime.types entry: $line")
                        }
                        // A bad pair stops the entry, but extensions already added from this line
                        // stay in the table.
                        return
                    }
                    if (key == "type") {
                        mimetype = nextToken
                    } else if (key == "exts") {
                        val extensions = StringTokenizer(nextToken, ",")
                        while (extensions.hasMoreTokens()) {
                            val extension: String = extensions.nextToken()
                            val mimeEntry = MimeEntry(mimetype, extension)
                            types.put(extension, mimeEntry)
                            if (MimeLog.isLoggable()) {
                                MimeLog.log("Added: $mimeEntry")
                            }
                        }
                    }
                }
                return
            }
            // Example: "image/png png apng" maps png and apng to image/png. A line holding only
            // the type adds nothing.
            val tokens = StringTokenizer(line)
            if (tokens.countTokens() != 0) {
                val mimetype: String = tokens.nextToken()
                while (tokens.hasMoreTokens()) {
                    val extension: String = tokens.nextToken()
                    val mimeEntry = MimeEntry(mimetype, extension)
                    types.put(extension, mimeEntry)
                    if (MimeLog.isLoggable()) {
                        MimeLog.log("Added: $mimeEntry")
                    }
                }
            }
        }
    }

    /**
     * Handles a field's own annotations: JsonFieldSpec and its meta-annotated forms, the lambda
     * hint, and the Gson and Jackson names. Unlike the method path, Jackson managed and back
     * references set feature bits here.
     */
    fun applyFieldAnnotations(fieldMeta: FieldMeta, annotations: Array<Annotation>) {
        for (annotation in annotations) {
            val annotationType: Class<*> = annotation.annotationClass.java
            val fieldSpec = BeanUtil.findMetaAnnotation(annotation, JsonFieldSpec::class.java) as JsonFieldSpec?
            if (fieldSpec != null) {
                applyFieldSpec(fieldMeta, fieldSpec)
                if (fieldSpec === annotation) {
                    continue
                }
            }
            if (annotationType == CompilerHint::class.java && (annotation as CompilerHint).value == CompilerOption.LAMBDA) {
                fieldMeta.features = fieldMeta.features or 0x40000000000000L
            }
            val useJackson = JsonDefaults.useJacksonAnnotation
            when (annotationType.name) {
                "yt3" -> if (JsonDefaults.useGsonAnnotation) {
                    BeanUtil.annotationMethods(annotation.javaClass, FieldAnnotationAction(annotation, fieldMeta, 1))
                }
                "com.fasterxml.jackson.annotation.JsonManagedReference" -> if (useJackson) {
                    fieldMeta.features = fieldMeta.features or 0x20000L
                }
                "com.fasterxml.jackson.databind.annotation.JsonDeserialize" -> if (useJackson) {
                    BeanUtil.annotationMethods(annotation.javaClass, FieldAnnotationAction(this, annotation, fieldMeta, 4))
                }
                "com.fasterxml.jackson.annotation.JsonFormat" -> if (useJackson) {
                    BeanUtil.annotationMethods(annotation.javaClass, FieldAnnotationAction(annotation, fieldMeta, 0))
                }
                "vp1" -> BeanUtil.annotationMethods(annotation.javaClass, FieldAnnotationAction(annotation, fieldMeta, 3))
                "com.fasterxml.jackson.annotation.JsonBackReference" -> if (useJackson) {
                    fieldMeta.features = fieldMeta.features or 0x2000000000000000L
                }
            }
        }
    }

    /**
     * Subtype annotations feed BeanAnnotationAction mode 2, with mixin annotations first and the
     * subtype's own after, so the subtype's values, such as its type name, are written last.
     */
    fun applySubtypeAnnotations(beanMeta: BeanMeta, type: Class<*>) {
        val mixin = (delegate as ReaderAnnotationModule).provider.mixInCache.get(type) as Class<*>?
        if (mixin != null && mixin != type) {
            for (annotation in BeanUtil.getAnnotations(mixin)) {
                BeanUtil.annotationMethods(annotation.annotationClass.java, BeanAnnotationAction(annotation, beanMeta, 2))
            }
        }
        val annotations: Array<Annotation> = BeanUtil.getAnnotations(type)
        for (annotation in annotations) {
            BeanUtil.annotationMethods(annotation.annotationClass.java, BeanAnnotationAction(annotation, beanMeta, 2))
        }
    }

    /**
     * All pieces from the split iterator are collected eagerly. The returned list cannot be
     * modified.
     */
    fun splitToList(sequence: CharSequence): List<String> {
        val iterator = SplitIterator(delegate as SplitStrategy, this, sequence)
        val list = ArrayList<String>()
        while (iterator.hasNext()) {
            list.add(iterator.next() as String)
        }
        return Collections.unmodifiableList(list)
    }

    /**
     * A non-null response is passed on downstream as a new ResponseResult(0), not the response
     * itself. A null one is reported through NullChecks.
     */
    override fun onNext(value: Any?) {
        val response = value as ApiResponse?
        val downstream = delegate as ResultObserver
        if (response != null) {
            downstream.onNext(ResponseResult(0))
            return
        }
        NullChecks.nullValue("response == null")
    }

    /**
     * Wraps the response body in a GeneratedFlow that pulls chunks through BodyChunkGenerator,
     * with state held by a BodyStateSource over the download and its target. A missing body is
     * reported instead and gives null.
     */
    override fun apply(value: Any?): Any? {
        val response = value as ApiResponse
        val download = delegate as BodyDownload
        val target = download.target as DownloadTarget
        val body = response.body as HttpBody?
        if (body != null) {
            val stateSource = BodyStateSource(download, body, target)
            val generator = BodyChunkGenerator.INSTANCE
            val disposer = EmptyDisposer.INSTANCE
            val bufferSize = FlowDefaults.bufferSize
            val adapter = GeneratorAdapter(generator, 25)
            return GeneratedFlow(stateSource, adapter, disposer)
        }
        ResponseErrors.missingBody("Response body is NULL")
        return null
    }

    override fun getTimeUs(segmentNum: Long): Long = 0L

    override fun onPositionAdvancing(playoutStartSystemTimeMs: Long) {
        val eventDispatcher = (delegate as CodecAudioRenderer).eventDispatcher
        eventDispatcher.handler.let { obj -> obj as Handler? }
            ?.post(DispatchTask(eventDispatcher, playoutStartSystemTimeMs))
    }

    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long = periodDurationUs

    /**
     * Keeps planning connection attempts until one succeeds, no routes remain or the call is
     * canceled. A plan that is already ready skips the TCP and TLS steps.
     */
    override fun find(): ActiveConnection? {
        var firstFailure: IOException? = null
        val planner = delegate as DefaultConnectPlanner
        while (!planner.call.isCanceled()) {
            try {
                val plan = planner.plan()
                if (!plan.isReady()) {
                    // TLS and later steps run only when the TCP step neither failed nor produced a
                    // follow-up plan.
                    var step = plan.connectTcp()
                    if (step.nextPlan == null && step.failure == null) {
                        step = plan.connectTlsEtc()
                    }
                    val nextPlan = step.nextPlan
                    val failure: Throwable? = step.failure
                    if (failure != null) {
                        // Only IOException is caught below. Any other failure from a step leaves
                        // this method at once.
                        throw failure
                    }
                    if (nextPlan != null) {
                        // The follow-up plan goes to the front of the deferred queue, so the next
                        // plan() call picks it up before other routes.
                        planner.deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.handleSuccess()
            } catch (throwable: IOException) {
                // The first IOException is kept as the one to throw, and later ones are attached
                // to it as suppressed exceptions.
                if (firstFailure == null) {
                    firstFailure = throwable
                } else {
                    Suppression.addSuppressed(firstFailure, throwable)
                }
                if (!planner.hasNext(null)) {
                    throw firstFailure
                }
            }
        }
        // Reached only after cancellation, which is reported through IoErrors.
        IoErrors.ioFailure("Canceled")
        return null
    }

    override fun format(day: CalendarDay): CharSequence {
        // Months count from 1 and the labels array from 0. Example: month 3 reads labels[2], then
        // a space and the year digits are appended.
        return SpannableStringBuilder()
            .append((delegate as Array<CharSequence>)[day.date.month - 1])
            .append(" ")
            .append(day.date.year.toString())
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (delegate as BottomNavigationView).e
        // Returns true only when the cast listener exists and its onMenuItemClick returns false.
        return listener != null && !(listener as MenuItemActionHandler).onMenuItemClick(item)
    }

    override fun onPositionDiscontinuity() {
        (delegate as CodecAudioRenderer).positionDiscontinuity = true
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long = 0L

    override fun routePlanner(): ConnectPlanner = delegate as DefaultConnectPlanner

    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        // Mirrors getChildEnd on the left edge. Example: left 50, inset 4 and margin 6 give 40.
        return view.left - (view.layoutParams as ItemLayoutParams).decorInsets.left - layoutParams.leftMargin
    }

    override fun convert(value: Any?): Any? {
        val body = value as HttpBody?
        return Optional.ofNullable((delegate as BodyConverter).convert(body))
    }

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long = -9223372036854775807L

    /**
     * Every segment number gets the same range, the delegate itself.
     */
    override fun getSegmentUrl(segmentNum: Long): SegmentRange? = delegate as SegmentRange

    override fun onOffloadBufferFull() {
        val wakeupListener = (delegate as CodecAudioRenderer).wakeupListener
        if (wakeupListener != null) {
            // Full offload buffers request renderer sleep on the player. Nothing happens without a
            // wakeup listener.
            wakeupListener.player.rendererSleepRequested = true
        }
    }

    override fun onAudioSessionIdChanged(i: Int) {
        val renderer = delegate as CodecAudioRenderer
        // The loudness controller is updated only on API 35 and above. The event is posted on all
        // levels.
        if (Build.VERSION.SDK_INT >= 35) {
            renderer.loudnessController?.setAudioSessionId(i)
        }
        val eventDispatcher = renderer.eventDispatcher
        eventDispatcher.handler.let { obj -> obj as Handler? }
            ?.post(SessionIdDispatchTask(i, 0, eventDispatcher))
    }

    override fun onComplete() {
        (delegate as ResultObserver).onComplete()
    }

    /**
     * An error is not passed downstream. The downstream receives a ResponseResult(0) and then
     * completion. If that onNext throws, the thrown error goes to onError, and a failure there is
     * checked for fatality before both are sent to the global error hook.
     */
    override fun onError(t: Throwable) {
        val downstream = delegate as ResultObserver
        try {
            downstream.onNext(ResponseResult(0))
        } catch (inner: Throwable) {
            try {
                downstream.onError(inner)
            } catch (fatal: Throwable) {
                FatalErrors.throwIfFatal(fatal)
                ErrorHooks.onError(CompositeFailure(inner, fatal))
            }
            return
        }
        downstream.onComplete()
    }

    override fun onSkipSilenceEnabledChanged(z: Boolean) {
        val eventDispatcher = (delegate as CodecAudioRenderer).eventDispatcher
        eventDispatcher.handler.let { obj -> obj as Handler? }
            ?.post(FlagDispatchTask(eventDispatcher, z, 0))
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onAudioTrackInitialized(settings: AudioTrackSettings) {
        val eventDispatcher = (delegate as CodecAudioRenderer).eventDispatcher
        eventDispatcher.handler.let { obj -> obj as Handler? }
            ?.post(DispatchTask(eventDispatcher, settings, 9))
    }

    /**
     * Maps the installer result code to its constant name for logging. Codes without a case, such
     * as 9, log an empty string, and the receiver's result code is set in every case.
     */
    override fun onResultReceived(i: Int, v: Any?) {
        val var3: String
        when (i) {
            1 -> var3 = "RESULT_INSTALL_SUCCESS"
            2 -> var3 = "RESULT_ALREADY_INSTALLED"
            3 -> var3 = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> var3 = "RESULT_NOT_WRITABLE"
            5 -> var3 = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> var3 = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> var3 = "RESULT_IO_EXCEPTION"
            8 -> var3 = "RESULT_PARSE_EXCEPTION"
            10 -> var3 = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> var3 = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> var3 = ""
        }
        // Codes 6, 7 and 8 are logged as errors, with v cast to the attached Throwable. The other
        // codes are logged at debug level.
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", var3)
        } else {
            Log.e("ProfileInstaller", var3, v as Throwable?)
        }
        (delegate as ProfileInstallReceiver).setResultCode(i)
    }

    override fun run() {
        (delegate as CompletionTarget).onComplete()
    }

    override fun getParentStart(): Int = (delegate as androidx.recyclerview.widget.e).D()

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long = 0L

    override fun onAudioTrackReleased(settings: AudioTrackSettings) {
        val eventDispatcher = (delegate as CodecAudioRenderer).eventDispatcher
        eventDispatcher.handler.let { obj -> obj as Handler? }
            ?.post(DispatchTask(eventDispatcher, settings, 1))
    }

    override fun onAudioCapabilitiesChanged() {
        (delegate as CodecAudioRenderer).notifyCapabilitiesChanged()
    }

    override fun getParentEnd(): Int {
        val layoutManager = delegate as androidx.recyclerview.widget.e
        return layoutManager.n - layoutManager.E()
    }

    override fun onSubscribe(handle: SubscriptionHandle) {
        (delegate as ResultObserver).onSubscribe(handle)
    }

    override fun onAudioSinkError(t: Exception) {
        PlayerLog.error("MediaCodecAudioRenderer", "Audio sink error", t)
        val eventDispatcher = (delegate as CodecAudioRenderer).eventDispatcher
        eventDispatcher.handler.let { obj -> obj as Handler? }
            ?.post(DispatchTask(eventDispatcher, t, 5))
    }

    override fun onSilenceSkipped() {
        (delegate as CodecAudioRenderer).silenceSkipped = true
    }

    companion object {
        @JvmStatic
        fun applyFieldSpec(fieldMeta: FieldMeta, fieldSpec: JsonFieldSpec) {
            val name: String = fieldSpec.name
            if (!name.isEmpty()) {
                fieldMeta.fieldName = name
            }
            val format: String = fieldSpec.format
            if (!format.isEmpty()) {
                val trimmed: String = format.trim { it <= ' ' }
                fieldMeta.format =
                    if (trimmed.indexOf('T') != -1 && !trimmed.contains("'T'")) trimmed.replace("T", "'T'") else trimmed
            }
            val label: String = fieldSpec.label
            if (!label.isEmpty()) {
                fieldMeta.label = label.trim { it <= ' ' }
            }
            val defaultValue: String = fieldSpec.defaultValue
            if (!defaultValue.isEmpty()) {
                fieldMeta.defaultValue = defaultValue
            }
            val locale: String = fieldSpec.locale
            if (!locale.isEmpty()) {
                // Only a language_country pair is used. Example: "en_US" gives Locale("en", "US"),
                // and "en" alone is ignored.
                val parts = locale.split("_").dropLastWhile { it.isEmpty() }
                if (parts.size == 2) {
                    fieldMeta.locale = Locale(parts[0], parts[1])
                }
            }
            val alternateNames: Array<String> = fieldSpec.alternateNames
            if (alternateNames.size != 0) {
                val existing = fieldMeta.alternateNames
                if (existing == null) {
                    fieldMeta.alternateNames = alternateNames
                } else {
                    // New names come first, then existing ones. The LinkedHashSet drops duplicates
                    // and keeps that order.
                    val names = LinkedHashSet<String>(alternateNames.size + existing.size, 1.0f)
                    Collections.addAll(names, *alternateNames)
                    Collections.addAll(names, *existing)
                    fieldMeta.alternateNames = names.toTypedArray()
                }
            }
            val deserialize: Boolean = fieldSpec.deserialize
            val ignore: Boolean = !deserialize
            // Once a field is ignored, a later spec cannot clear it this way.
            if (!fieldMeta.ignore) {
                fieldMeta.ignore = ignore
            }
            for (feature in fieldSpec.deserializeFeatures) {
                fieldMeta.features = fieldMeta.features or feature.mask
                // The FieldBased feature, on a spec that allows deserializing, is the one case
                // that clears an earlier ignore.
                if (fieldMeta.ignore && deserialize && feature == ReaderFeature.FieldBased) {
                    fieldMeta.ignore = false
                }
            }
            val ordinal: Int = fieldSpec.ordinal
            if (ordinal != 0) {
                fieldMeta.ordinal = ordinal
            }
            if (fieldSpec.value) {
                fieldMeta.features = fieldMeta.features or 0x1000000000000L
            }
            if (fieldSpec.unwrapped) {
                fieldMeta.features = fieldMeta.features or 0x2000000000000L
            }
            if (fieldSpec.required) {
                fieldMeta.required = true
            }
            val schema: String = fieldSpec.schema.trim { it <= ' ' }
            if (!schema.isEmpty()) {
                fieldMeta.schema = schema
            }
            val readUsing: Class<*> = fieldSpec.deserializeUsing.java
            // A deserializer class is recorded only if it implements ValueReader, so placeholder
            // defaults are skipped.
            if (ValueReader::class.java.isAssignableFrom(readUsing)) {
                fieldMeta.readUsing = readUsing
            }
            val arrayToMapKey: String = fieldSpec.arrayToMapKey.trim { it <= ' ' }
            if (!arrayToMapKey.isEmpty()) {
                fieldMeta.arrayToMapKey = arrayToMapKey
            }
            val duplicateHandler: Class<*> = fieldSpec.arrayToMapDuplicateHandler.java
            if (duplicateHandler != Void::class.java) {
                fieldMeta.arrayToMapDuplicateHandler = duplicateHandler
            }
            val contentAs: Class<*> = fieldSpec.contentAs.java
            if (contentAs != Void::class.java) {
                fieldMeta.contentAs = contentAs
            }
        }

        @JvmStatic
        fun applyBuilder(beanMeta: BeanMeta, builderClass: Class<*>) {
            if (builderClass != Void.TYPE && builderClass != Void::class.java) {
                beanMeta.builder = builderClass
                val annotations: Array<Annotation> = BeanUtil.getAnnotations(builderClass)
                for (annotation in annotations) {
                    val builderSpec = BeanUtil.findAnnotation(builderClass, JsonBuilderSpec::class.java) as JsonBuilderSpec?
                    if (builderSpec != null) {
                        beanMeta.buildMethod = BeanUtil.findBuildMethod(builderClass, builderSpec.buildMethod)
                        val prefix: String = builderSpec.withPrefix
                        if (!prefix.isEmpty()) {
                            beanMeta.builderWithPrefix = prefix
                        }
                    }
                }
                if (beanMeta.buildMethod == null) {
                    // Fallbacks run in order, "build" then "create", and only while no method has
                    // been found.
                    beanMeta.buildMethod = BeanUtil.findBuildMethod(builderClass, "build")
                }
                if (beanMeta.buildMethod == null) {
                    beanMeta.buildMethod = BeanUtil.findBuildMethod(builderClass, "create")
                }
            }
        }

        @JvmStatic
        fun readerClassOrNull(c: Class<*>): Class<*>? {
            // Jackson's None marker class is rejected, even though it may satisfy the ValueReader
            // check. Any other ValueReader implementation is returned as is.
            if ("com.fasterxml.jackson.databind.JsonDeserializer\$None" != c.name && ValueReader::class.java.isAssignableFrom(c)) {
                return c
            }
            return null
        }
    }
}
