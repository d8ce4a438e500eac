// Stand-in for ButterKnife 7.x (butterknife.Bind): the annotation alone; 8.8.1 serves the rest (written from this app's callers)
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.CLASS;

@Retention(CLASS)
@Target(FIELD)
public @interface Bind {
    int[] value();
}
