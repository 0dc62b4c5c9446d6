package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a task to its TaskManager: higher priorities run first, a blocking task that acts ends
 * the tick's pass, and a registered task gets its @Subscribe methods called by the EventBus.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDescriptor {
    String name();

    int priority() default 0;

    boolean blocking() default false;

    boolean register() default false;
}
