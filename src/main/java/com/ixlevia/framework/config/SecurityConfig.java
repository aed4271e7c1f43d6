/*
 * Builds the web security chain: CSRF is off, no HTTP session is used, and unauthenticated access
 * gets a JSON body. /login, /cainiao/execute and each Anonymous-marked endpoint are open, and all
 * other requests need authentication. Authentication state comes from the token filter, placed
 * ahead of the username-password filter so the context is set before access is checked. The
 * AuthenticationManager loads users through the injected UserDetailsService and checks passwords
 * with BCrypt, and prePostEnabled switches on method-level checks.
 */
package com.ixlevia.framework.config;

import com.alibaba.fastjson2.JSON;
import com.ixlevia.common.annotation.Anonymous;
import com.ixlevia.common.core.domain.AjaxResult;
import com.ixlevia.framework.security.filter.JwtAuthenticationTokenFilter;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.MediaType;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * spring security配置：无状态令牌认证，匿名接口放行，方法级 @ss.hasPermi 鉴权
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class SecurityConfig {

    @Autowired
    private UserDetailsService userDetailsService;

    @Autowired
    private JwtAuthenticationTokenFilter authenticationTokenFilter;

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * 强散列哈希加密实现
     */
    @Bean
    public BCryptPasswordEncoder bCryptPasswordEncoder() {
        // Built without arguments, the encoder uses strength 10. Each stored hash carries its own
        // cost, so changing the strength later still verifies old hashes.
        return new BCryptPasswordEncoder();
    }

    /**
     * 身份认证：按用户名加载用户并校验 BCrypt 密码
     */
    @Bean
    public AuthenticationManager authenticationManager() {
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
        provider.setUserDetailsService(userDetailsService);
        // Inside a proxied Configuration class, calling the bean method returns the singleton
        // encoder bean rather than a new instance.
        provider.setPasswordEncoder(bCryptPasswordEncoder());
        return new ProviderManager(provider);
    }

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
        // Rules are matched top to bottom and the first match decides, so anyRequest must stay
        // last. anonymousUrls is evaluated once here, while the chain is built.
        http.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                // 未认证时返回 401 的 JSON
                .exceptionHandling().authenticationEntryPoint((request, response, e) -> {
                    response.setContentType(MediaType.APPLICATION_JSON_VALUE);
                    response.setCharacterEncoding(StandardCharsets.UTF_8.name());
                    // The 401 travels as the code in the JSON body; this handler sets no HTTP
                    // status itself.
                    response.getWriter().print(JSON.toJSONString(AjaxResult.error(401,
                            "请求访问：" + request.getRequestURI() + "，认证失败，无法访问系统资源")));
                }).and()
                .authorizeRequests()
                .antMatchers("/login", "/cainiao/execute").permitAll()
                .antMatchers(anonymousUrls()).permitAll()
                .anyRequest().authenticated().and()
                .addFilterBefore(authenticationTokenFilter, UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }

    /**
     * 标注 @Anonymous 的处理方法（或所在类）的请求路径，路径变量换成通配符
     */
    private String[] anonymousUrls() {
        Set<String> urls = new LinkedHashSet<>();
        // Reads every mapped endpoint from Spring MVC's handler mapping, looked up by its
        // registered bean name.
        RequestMappingHandlerMapping mapping = applicationContext.getBean("requestMappingHandlerMapping", RequestMappingHandlerMapping.class);
        mapping.getHandlerMethods().forEach((info, method) -> {
            // The class-level check uses findAnnotation, which also searches superclasses,
            // interfaces and meta-annotations.
            if (method.hasMethodAnnotation(Anonymous.class) || AnnotationUtils.findAnnotation(method.getBeanType(), Anonymous.class) != null) {
                info.getPatternValues().forEach(url -> urls.add(url.replaceAll("\\{[^}]*}", "*")));
            }
        });
        return urls.toArray(new String[0]);
    }
}
