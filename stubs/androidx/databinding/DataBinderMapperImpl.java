// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler generates
// into every app: it merges the app module's mapper (and through it the library mappers). The app's
// mapper is looked up by name so that this stand-in does not pull every binding class into a build.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.quarolor.answer.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            // Absent, it fails at run time; the generated class would not compile.
            throw new IllegalStateException("Data-binding mapper " + APP_MAPPER + " is missing", e);
        }
    }
}
